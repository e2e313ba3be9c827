/*
 * Counts down 20 seconds in one-second ticks, rewriting the controller's progress message with the
 * whole seconds left; finishing does nothing, and ticks are skipped while no progress dialog
 * exists.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.os.CountDownTimer;

final class LoginCountdownTimer extends CountDownTimer {
	public LoginCountdownTimer(VacBillingController controller) {
		super(20000L, 1000L);
		this.controller = controller;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (controller.progressDialog != null) {
			controller.progressDialog.setMessage("用户鉴权中，请耐心等待（" + millisUntilFinished / 1000L
					+ "");
		}
	}

	final VacBillingController controller;
}
