/*
 * Ten-second timeout for a payment attempt: onTick only logs, and onFinish tears down the
 * controller's listeners, informs the user and reports a failure result.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.os.CountDownTimer;

import com.ixrivik.common.util.Logger;

final class PayTimeoutTimer extends CountDownTimer {
	final VacBillingController owner;

	public PayTimeoutTimer(VacBillingController ownerObj) {
		// 10000 ms total with a 1000 ms interval, so onTick logs roughly once a second until
		// onFinish runs.
		super(10000L, 1000L);
		this.owner = ownerObj;
	}

	@Override
	public final void onFinish() {
		try {
			// unregisterReceiver throws if the receiver is not registered; the exception is caught
			// so the rest of the timeout handling still runs.
			owner.context.unregisterReceiver(owner.smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != owner.networkTimer) {
			owner.networkTimer.cancel();
		}
		owner.dismissProgress();
		Logger.log("S521:超时失败,请重试...", "xyf", "vacSDKlog");
		((Activity) owner.context).runOnUiThread(new AuthFailToast(this));
		// The failure code is reported after the receiver is unregistered and the network timer
		// cancelled, so neither can produce a later result.
		owner.callback.VacResult("052", "超时失败,请重试");
		owner.uploadLog();
		
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		Logger.log("开始计时..." + millisUntilFinished, "xyf", "vacSDKlog");
	}
}
