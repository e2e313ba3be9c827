/*
 * Shows the password clear button only while the password field has focus and holds non-blank
 * text; otherwise it hides the button and keeps its layout space.
 */
package com.eltanix.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PasswordFocusListener implements OnFocusChangeListener {
	final BaiheLoginActivity activity;

	PasswordFocusListener(BaiheLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && activity.passwordEdit.getText().toString().trim().length() > 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
	}
}
