/*
 * Caps the password at six characters. Once six are present it clears the field's focus and hides
 * and drops the password keypad.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框文字改变监听器，只允许输入6位
 * 
 */
final class PasswordLengthWatcher implements TextWatcher {

	/**
	 * 输入支付信息界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个PasswordLengthWatcher实例
	 * 
	 * @param passwordView
	 *            输入支付信息界面对象
	 */
	PasswordLengthWatcher(CardInputView passwordView) {
		this.owner = passwordView;
	}

	/**
	 * 改变完成后，如果密码超过6位，则取前6位
	 * 
	 * @param s
	 *            改变后的文字
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		// "1234567" becomes "123456" through delete(6, 7). The deletion calls this method again
		// with length 6, and that call already clears focus and closes the keypad.
		int length = s.length();
		if (length >= 6) {

			if (length > 6) {
				s.delete(6, length);
			}

			owner.passwordField.clearFocus();

			if ((owner.passwordPopup != null)
					&& (owner.passwordPopup.isKeyboardShowing())) {
				owner.passwordPopup.hideKeyboard();
				owner.passwordPopup = null;
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
