/*
 * Caps the phone field at 11 characters and hides the soft keyboard once 11 are present.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
	PhoneTextWatcher(final PhoneVerifyPage pageowner) {
        super();
        this.owner = pageowner;
    }

    public final void afterTextChanged(Editable s) {
        int length = s.length();
        // A 12th digit is deleted, so 138001380001 becomes 13800138000; the delete re-enters this
        // watcher, which then sees exactly 11 characters.
        if(length >= 11) {
            if(length > 11)
                s.delete(11, length);
            Toaster.hideKeyboard(owner.activity);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    final PhoneVerifyPage owner;
}
