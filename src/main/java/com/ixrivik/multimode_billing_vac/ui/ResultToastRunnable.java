/*
 * Shows a toast for one billing result on the activity's UI thread. Code "00000" gets a fixed
 * success text, and any other code shows the message passed with it.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.widget.Toast;

final class ResultToastRunnable implements Runnable {
	final VacResultListener owner;
	final String code;
	final String message;

	ResultToastRunnable(VacResultListener owner, String code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		if (code.equals("00000")) {
			Toast.makeText(owner.activity, "支付成功", 1000).show();
		} else {
			Toast.makeText(owner.activity, message, 1000).show();
		}
	}
}
