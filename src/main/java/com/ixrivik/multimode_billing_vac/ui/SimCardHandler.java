/*
 * Handles the outcome of a SIM check prompt. Code 1 requires a ready SIM with a non-empty serial.
 * Without one, it posts a SimCardToast to the UI thread, reports code 032 and uploads the log;
 * otherwise the flow continues through access$5200. Code 2 reports cancellation as 030, and code 5
 * is passed on as "5".
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;

import com.ixrivik.MultimodeBilling.tools.NetworkUtil;
import com.ixrivik.common.util.Logger;

final class SimCardHandler implements SimCheckListener {
	SimCardHandler(VacBillingController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSimResult(int result) {
		if (result == 1) {
			Logger.log("", "", "");
			if ((!NetworkUtil.isSimReady(controller.context))
					|| (NetworkUtil.getSimSerial(controller.context).equals(""))) {
				Logger.log("S42:状态检测失败,卡不可用...", "", "");
				((Activity) controller.context).runOnUiThread(new SimCardToast(this));
				controller.callback.VacResult("032", "无法读取到SIM卡,请加SIM卡放入主卡槽中");
				controller.uploadLog();
			} else {
				VacBillingController.access$5200(controller);
			}
		} else if (result == 2) {
			try {
				Logger.log("S22:用户取消支付", "", "");
				controller.callback.VacResult("030", "用户取消支付");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (result == 5) {
			try {
				Logger.log("", "", "");
				controller.callback.VacResult(String.valueOf(5), "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final VacBillingController controller;
}
