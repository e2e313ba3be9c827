/*
 * One touch handler shared by the cvv, expiry, id-card and password fields. It acts only on a
 * finger lifting off (action 1, ACTION_UP) and chooses its branch by view id. It always returns
 * true, so it consumes every touch event on these fields, including down and move.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入支付信息界面触摸监听器
 * 
 */
final class FieldTouchListener implements View.OnTouchListener {

	/**
	 * 输入支付明细界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个FieldTouchListener实例
	 * 
	 * @param inputView
	 *            输入支付信息界面对象
	 */
	FieldTouchListener(CardInputView inputView) {
		this.owner = inputView;
	}

	/**
	 * 输入支付信息界面触摸事件处理方法
	 * 
	 * @param v
	 *            事件对象
	 * @param event
	 *            触摸事件
	 * @return boolean 事件是否被处理
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 1) {

			// CVV: any keypad that is showing is dropped, the text is cleared, and a new
			// PasswordPopup is shown for the field.
			if (v.getId() == owner.cvvFieldId) {// 弹出数字键盘
				owner.cvvField.requestFocusFromTouch();
				if ((owner.cvvPopup != null)
						&& (owner.cvvPopup.isKeyboardShowing())) {
					owner.cvvPopup.hideKeyboard();
					owner.cvvPopup = null;
				}
				owner.cvvField.setText("");
				owner.cvvPopup = new PasswordPopup(
						owner.activity, owner.cvvField, owner.cvvField,
						owner.activity);
				owner.cvvPopup.showKeyboard();
			} else if (v.getId() == owner.expiryFieldId) {
				CardInputView.showExpiryDialog(owner);
				owner.expiryField.requestFocusFromTouch();
				owner.initExpiryDate();
				if (owner.expiryDialog == null
						|| !owner.expiryDialog.isShowing()) {
					owner.expiryDialog = new ExpiryPickerDialog(
							owner.activity, owner.currentYear,
							owner.selectedYear,
							owner.selectedMonth,
							new ExpiryCallbackOuter(this));
					owner.expiryDialog
							.setOnDismissListener(new ExpiryDismissListener(
									this));

					owner.expiryDialog.show();
				}
			} else if (v.getId() == CardInputView.idCardFieldId) {
				if ((owner.idCardPopup != null)
						&& (owner.idCardPopup.isKeyboardShowing())) {
					owner.idCardPopup.hideKeyboard();
					owner.idCardPopup = null;
				}
				owner.idCardPopup = new IdCardPopup(owner.activity, v,
						owner.idCardField, owner.activity);
				owner.idCardPopup.showKeyboard();
			} else if (v.getId() == owner.passwordFieldId) {// 弹出数字键盘
				CardInputView.showPasswordKeyboard(owner);
			}
		}
		return true;
	}
}
