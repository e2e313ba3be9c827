/*
 * Handler that takes message 0, which carries the chosen expiry year as a String. It stores the
 * year in the add-card activity and shows "**" centred in the year field; other message codes are
 * ignored.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

final class SecondSecureCodeHandler extends Handler {

	private BankCardAddActivity activity;

	SecondSecureCodeHandler(BankCardAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			String year = (String) message.obj;

			activity.year = year;

			if (activity.yearText != null) {
				activity.yearText.setGravity(Gravity.CENTER);
				activity.yearText.setText("**");
			}
		}
	}

}
