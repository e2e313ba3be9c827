/*
 * Caps the SMS code field at four characters and hides the soft keyboard once four are present.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听短信验证码输入框内数字长度
 */
final class CodeTextWatcher implements TextWatcher{
	CodeTextWatcher(final PhoneVerifyPage pageowner) {
        super();
        this.owner = pageowner;
    }

    public final void afterTextChanged(Editable s) {
        int length = s.length();
        // The delete inside afterTextChanged re-enters this watcher, and the second pass sees
        // length 4 and only hides the keyboard again. For example, pasting 123456 leaves 1234.
        if(length >= 4) {
            if(length > 4)
                s.delete(4, length);
            //短信验证码输入完毕,隐藏虚拟出来的软键盘
            Toaster.hideKeyboard(owner.activity);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    final PhoneVerifyPage owner;
}
