/*
 * Starts a billing request when the pay button is tapped. It first clears the shared account in
 * ServiceConfig, then sends the outcome to a VacResultListener bound to the same activity.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixrivik.network.http.ServiceConfig;

final class PayClickListener implements OnClickListener {
	final MainActivity activity;

	PayClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		ServiceConfig.setAccount("");

		VacBillingController.getInstance().markCancelled();
		// Each tap creates a new VacResultListener, so results always toast on the activity that
		// started that request.
		VacBillingController
				.getInstance()
				.init(activity, "示范游戏工作室",
						"捕鱼达人纯净版",
						"购买100金币购买100金币购买100金币购买100金币购买100金币",
						"400 0000 000",
						"1.99", "YOUR_SERVICE_ID", "YOUR_APP_ID", new VacResultListener(activity));
	}
}
