/*
 * When the expiry field gains focus in touch mode, this hides the soft keyboard and opens the
 * picker through showExpiryDialog. Focus gained outside touch mode, for example from keys, does
 * nothing here.
 */
package com.dallanex.creditcard.android;

import android.view.View;

final class ExpiryFocusListener implements View.OnFocusChangeListener {

	/**
	 * 输入支付信息界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个ExpiryFocusListener实例
	 * 
	 * @param inputView
	 *            输入支付信息界面对象
	 */
	ExpiryFocusListener(CardInputView inputView) {
		this.owner = inputView;
	}

	/**
	 * 有效期输入框焦点改变事件处理方法
	 * 
	 * @param v
	 *            触发事件的View对象
	 * @param hasFocus
	 *            焦点事件
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if ((hasFocus) && (v.isInTouchMode())) {
			Toaster.hideKeyboard(owner.activity);
			CardInputView.showExpiryDialog(owner);
		}
	}
}
