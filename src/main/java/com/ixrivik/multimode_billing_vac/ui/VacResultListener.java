/*
 * Receives billing results, which may arrive on any thread, and posts a ResultToastRunnable to the
 * activity's UI thread so the toast is built there.
 */
package com.ixrivik.multimode_billing_vac.ui;

final class VacResultListener implements VacResultListener2 {
	final MainActivity activity;

	VacResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void VacResult(String resultCode, String resultDesc) {
		activity.runOnUiThread(new ResultToastRunnable(this, resultCode,
				resultDesc));
	}
}
