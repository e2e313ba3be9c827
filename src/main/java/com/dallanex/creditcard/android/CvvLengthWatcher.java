/*
 * Keeps the cvv field to at most three characters. Once three are present it hides the cvv keypad
 * and drops the reference to it.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

final class CvvLengthWatcher implements TextWatcher {

	/**
	 * 输入支付信息界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个CvvLengthWatcher实例
	 * 
	 * @param inputView
	 *            输入支付信息界面对象
	 */
	CvvLengthWatcher(CardInputView inputView) {
		this.owner = inputView;
	}

	/**
	 * 改变完成后，如果cvv码超过3位，则取前3位
	 * 
	 * @param s
	 *            改变后的文字
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		// A paste of "12345" becomes "123" through delete(3, 5). The deletion calls this method
		// again with length 3, and that inner call closes the keypad, so the outer call finds
		// cvvPopup null.
		int length = s.length();
		if (length >= 3) {
			if (length > 3) {
				s.delete(3, length);
			}
			if ((owner.cvvPopup != null) && (owner.cvvPopup.isKeyboardShowing())) {
				owner.cvvPopup.hideKeyboard();
				owner.cvvPopup = null;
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
