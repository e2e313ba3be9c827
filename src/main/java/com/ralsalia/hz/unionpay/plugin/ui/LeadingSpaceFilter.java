package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The LoginForm argument is not used.
 */
final class LeadingSpaceFilter implements InputFilter
{

	LeadingSpaceFilter(LoginForm loginForm)
	{
	}

	// rejects a space typed at the start of the field
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning the replaced dest slice keeps the text unchanged; null accepts the input as
		// typed.
		return (dstart == 0) && (source.toString().compareTo(" ") == 0) ? dest
                .subSequence(dstart, dend) : null;
	}

}
