/*
 * Acts on the user's choice from a confirmation dialog. Code 1 checks connectivity, then either
 * reports code 032 and uploads the log, or shows progress and sends an asynchronous GET to the
 * service URL with the controller's parameters, answered through a PayResponseCallback. Code 2
 * reports cancellation as 040.
 */
package com.ixrivik.multimode_billing_vac.ui;

import com.ixrivik.MultimodeBilling.tools.NetworkUtil;
import com.ixrivik.common.util.Logger;
import com.ixrivik.network.http.ServiceConfig;

final class NetworkCheckHandler implements NetworkCheckListener, StatusListener {
	NetworkCheckHandler(VacBillingController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNetworkResult(int result) {
		// Codes other than 1 and 2 are ignored, so no callback is made for them.
		if (result == 1) {
			if (!NetworkUtil.isNetworkAvailable(controller.context)) {
				Logger.log("S47:状态检测失败，网络连接不可用...", "", "");
				controller.uploadLog();
				controller.callback.VacResult("032", "您的网络连接好像有问题，请重试");
			} else {
				Logger.log("S81:开始支付请求...", "", "");
				controller.showProgress("");
				VacBillingController.access$6000(controller);
				controller.httpClient.requestAsync(ServiceConfig.serviceUrl, "GET", controller.requestParams,
						new PayResponseCallback(controller));
			}
		} else if (result == 2) {
			controller.callback.VacResult("040", "用户取消购买");
			Logger.log("S32：用户取消支付...", "", "");
		}
	}

	/**
	 * PaymentConfirmDialog reports its choice here as a StatusListener, with the same codes (1 pay,
	 * 2 cancel) as BillingConfirmDialog's NetworkCheckListener, so both second dialogs pay alike.
	 */
	@Override
	public final void onStatus(int status) {
		onNetworkResult(status);
	}

	final VacBillingController controller;
}
