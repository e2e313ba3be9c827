/*
 * When the id-card field gains focus in touch mode, this performs a click on it. That runs the
 * field's click handling right away instead of waiting for a further tap.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.EditText;

final class IdCardFocusListener implements View.OnFocusChangeListener {

	/**
	 * 输入支付信息界面对象
	 */
	final CardInputView owner;

	/**
	 * 创建一个IdCardFocusListener实例
	 * 
	 * @param inputView
	 *            输入支付信息界面对象
	 */
	IdCardFocusListener(CardInputView inputView) {
		this.owner = inputView;
	}

	/**
	 * 身份证输入框焦点改变事件处理方法
	 * 
	 * @param v
	 *            触发事件的View对象
	 * @param hasFocus
	 *            焦点事件
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if ((hasFocus) && (v.isInTouchMode())) {
			((EditText) v).performClick();
		}
	}
}
