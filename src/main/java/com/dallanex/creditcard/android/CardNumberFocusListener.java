/*
 * Starts a card-number lookup through inputPresenter whenever the number field loses focus,
 * passing the text with spaces removed, so "6222 0212" is sent as "62220212". It runs on every
 * blur, including an empty or unchanged number.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 银行卡输入框焦点事件处理类
 * 
 */
final class CardNumberFocusListener implements View.OnFocusChangeListener {

	/**
	 * 卡号输入界面对象
	 */
	final CardInputView owner;


	/**
	 * 创建一个CardNumberFocusListener实例
	 * @param inputView 卡号输入界面对象
	 */
	CardNumberFocusListener(CardInputView inputView) {
		this.owner = inputView;
	}
	
	/**
	 * 银行卡输入框焦点改变事件处理方法
	 * @param v 触发事件的View对象
	 * @param hasFocus 焦点事件
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String cardNumWithoutSpace = owner.cardNumberField
					.getText().toString().replaceAll(" ", "");
			owner.inputPresenter.queryCardBin(cardNumWithoutSpace);
		}
	}
}
