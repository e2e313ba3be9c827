/*
 * A Runnable that SimCardHandler posts to the UI thread to show a toast through the controller's
 * context.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.widget.Toast;

final class SimCardToast implements Runnable {
	SimCardToast(SimCardHandler handler) {
		host = handler;
	}

	@Override
	public final void run() {
		Toast.makeText(host.controller.context, "",
				1000).show();
	}

	final SimCardHandler host;
}
