package com.ixrivik.multimode_billing_vac.ui;

import com.ixrivik.MultimodeBilling.data.parser.ResponseParser;
import com.ixrivik.common.util.Logger;
import com.ixrivik.model.response.NumberQueryResult;
import com.ixrivik.network.http.ResponseCallback;
import com.ixrivik.network.http.ServiceConfig;

import java.io.InputStream;

/**
 * Handles the billing server's answer to a payment: "00000" is paid; any other code (e.g. 302,
 * the copyright check refused) reaches the caller with its text from ServiceConfig.messages.
 */
final class PayResponseCallback implements ResponseCallback {
	final VacBillingController controller;

	PayResponseCallback(VacBillingController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(InputStream data) {
		controller.payTimer.cancel();
		controller.dismissProgress();
		String code;
		try {
			NumberQueryResult reply = (NumberQueryResult) ResponseParser.parse(NumberQueryResult.class, data);
			code = reply == null ? "303" : reply.getResult();
		} catch (Exception e) {
			code = "999";
		}
		if ("00000".equals(code)) {
			Logger.log("S91:支付成功", "vac", "vacSDKlog");
			controller.callback.VacResult(code, "支付成功");
			return;
		}
		String text = null;
		try {
			text = ServiceConfig.messages.get(Integer.valueOf(code));
		} catch (NumberFormatException e) {
			text = null;
		}
		if (text == null) {
			text = ServiceConfig.messages.get(999);
		}
		Logger.log("S92:支付失败 " + code + " " + text, "vac", "vacSDKlog");
		controller.callback.VacResult(code, text);
		controller.uploadLog();
	}

	@Override
	public final void onError(Exception ex) {
		controller.payTimer.cancel();
		controller.dismissProgress();
		controller.callback.VacResult("303", ServiceConfig.messages.get(303));
		Logger.log("S93:异常" + ex.getMessage(), "vac", "vacSDKlog");
		controller.uploadLog();
	}
}
