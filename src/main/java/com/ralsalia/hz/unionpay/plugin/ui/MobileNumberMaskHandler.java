/*
 * Receives message code 0 carrying a String, stores it as the owner's expiryYear and shows "**" in
 * its place. Any other code is ignored, and the value is stored even when the view does not exist
 * yet.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

final class MobileNumberMaskHandler extends Handler {
	private BankCardPaymentView owner;
	
	MobileNumberMaskHandler(BankCardPaymentView owner) {
	    this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.expiryYear = (String) msg.obj;
			if (null != owner.expiryYearView) {
				owner.expiryYearView.setGravity(Gravity.CENTER);
				owner.expiryYearView.setText("**");
			}
			break;
		default:
			break;
		}
	}
}
