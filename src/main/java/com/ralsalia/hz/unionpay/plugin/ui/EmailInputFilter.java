/*
 * Rejects an edit to the reset panel's email field when Validator flags the inserted text as
 * forbidden. Otherwise it accepts the text unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralsalia.hz.unionpay.plugin.utils.Validator;

final class EmailInputFilter implements InputFilter {
    private ResetPwdPanel owner;

    EmailInputFilter(ResetPwdPanel owner) {
        this.owner = owner;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // Returning "" drops the whole insertion. The caret is first moved back to where the
        // insertion began.
        if (Validator.isForbiddenInput(source.toString())) {
            owner.email.setSelection(dstart);
            return "";
        }
        return source;
    }
}
