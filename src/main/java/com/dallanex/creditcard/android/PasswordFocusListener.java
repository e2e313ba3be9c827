package com.dallanex.creditcard.android;

import android.view.View;

/**
 * Closes the password keypad when the password field loses focus.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {

	final CardInputView owner;

	PasswordFocusListener(CardInputView inputView) {
		this.owner = inputView;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && owner.passwordPopup != null) {
			if (owner.passwordPopup.isKeyboardShowing()) {
				owner.passwordPopup.hideKeyboard();
			}
			CardInputView.clearPasswordPopup(owner);
		}
	}
}
