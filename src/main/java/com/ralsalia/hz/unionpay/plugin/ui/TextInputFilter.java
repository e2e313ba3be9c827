/*
 * An input filter that drops any inserted text Validator.isIllegalInput rejects by returning an
 * empty replacement, and moves the email field's cursor to the insertion point. Accepted text is
 * returned unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralsalia.hz.unionpay.plugin.utils.Validator;

final class TextInputFilter implements InputFilter {
    private RegisterForm form;

    TextInputFilter(RegisterForm form) {
        this.form = form;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (Validator.isIllegalInput(source.toString())) {
            this.form.emailField.setSelection(dstart);
            source = "";
        }
        return source;
    }
}
