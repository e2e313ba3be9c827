/*
 * Receives message code 0 carrying a String, stores it as the owner's expiryMonth and shows "**"
 * in its place. Any other code is ignored, and the value is stored even when the view does not
 * exist yet.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

final class CardNumberMaskHandler extends Handler {
	private BankCardPaymentView owner;
	
	CardNumberMaskHandler(BankCardPaymentView owner) {
	    this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.expiryMonth = (String) msg.obj;
			if (null != owner.expiryMonthView) {
				owner.expiryMonthView.setGravity(Gravity.CENTER);
				owner.expiryMonthView.setText("**");
			}
			break;
		default:
			break;
		}
	}
}
