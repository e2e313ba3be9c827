/*
 * Handler that takes message 0, which carries the chosen expiry month as a String. It stores the
 * month in activity.month and shows "**" centred in monthText; other message codes are ignored.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

final class SecureCodeHandler extends Handler {
	private BankCardAddActivity activity;

	SecureCodeHandler(BankCardAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {

		if (message.what == 0) {
			String month = (String) message.obj;
			activity.month = month;

			if (activity.monthText != null) {
				activity.monthText.setGravity(Gravity.CENTER);
				activity.monthText.setText("**");
			}
		}
	}

}
