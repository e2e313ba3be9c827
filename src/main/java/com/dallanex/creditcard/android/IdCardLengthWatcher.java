package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Caps the ID card number at 18 characters and closes the ID keypad once it is full.
 */
final class IdCardLengthWatcher implements TextWatcher {

	final CardInputView owner;

	IdCardLengthWatcher(CardInputView inputView) {
		this.owner = inputView;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int length = s.length();
		if (length >= 18) {
			if (length > 18) {
				s.delete(18, length);
			}
			if ((owner.idCardPopup != null) && (owner.idCardPopup.isKeyboardShowing())) {
				owner.idCardPopup.hideKeyboard();
				owner.idCardPopup = null;
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
