package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The RegisterForm argument is not used.
 */
final class SpaceInputFilter2 implements InputFilter
{

	SpaceInputFilter2(RegisterForm registerForm)
	{
	}

	// rejects a space typed at the start of the field
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Only a source of exactly one space at position 0 is blocked; pasted text starting with a
		// space passes.
		return (dstart == 0) && (source.toString().compareTo(" ") == 0) ? dest
                .subSequence(dstart, dend) : null;
	}

}
