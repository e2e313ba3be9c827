/*
 * Runnable that, posted to the UI thread by the timeout timer, shows a short toast using that
 * timer's owner context.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.widget.Toast;

final class AuthFailToast implements Runnable {
	final PayTimeoutTimer timer;

	AuthFailToast(PayTimeoutTimer timerObj) {
		this.timer = timerObj;
	}

	@Override
	public final void run() {
		Toast.makeText(timer.owner.context, "用户鉴权失败，请重试...",1 * 1000).show();
	}
	
}
