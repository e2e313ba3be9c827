package com.eltanix.payment.mm;

import android.app.Activity;
import android.os.Handler;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.ApiRequester;
import com.eltanix.util.CommonUtils;

import java.util.HashMap;

import mm.purchasesdk.PurchaseClient;
import mm.purchasesdk.PurchaseListener;

/**
 * Pays a product of the buy and welfare pages by phone bill, through the China Mobile MM
 * purchase SDK. Creating it initialises the SDK for this app and posts 10000 to the screen's
 * handler once the SDK has answered; {@link #order(String, int)} then buys, and a purchase the
 * SDK reports as made (102, or 104 when already bought) is sent to the backend
 * (charge.php?act=cmccCharge), which opens the service.
 */
public class PayMMTools implements PurchaseListener {

	/** The app's MM id and key: the first commit holds none, so these are placeholders. */
	static final String APP_ID = "YOUR_MM_APP_ID";
	static final String APP_KEY = "YOUR_MM_APP_KEY";

	private final Activity activity;
	private final Handler handler;

	public PayMMTools(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		PurchaseClient.init(APP_ID, APP_KEY);
		PurchaseClient.getInstance().query(activity, this);
	}

	/** Buys count items of the product with the given pay code; the SDK shows its own dialogs. */
	public void order(String paycode, int count) {
		PurchaseClient.getInstance().pay(activity, paycode, count, this);
	}

	public void onInitFinish(int code) {
		handler.sendEmptyMessage(10000);
	}

	public void onQueryFinish(int code, HashMap map) {
		handler.sendEmptyMessage(10000);
	}

	public void onBillingFinish(int code, final HashMap map) {
		if ((code == 102 || code == 104) && map != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new ApiRequester(activity, HttpWorkFactory.getInstance(), handler).submitPayment(
							(String) map.get("Paycode"), (String) map.get("OrderId"),
							(String) map.get("TradeID"), CommonUtils.getMacAddress2());
				}
			});
		}
	}

	public void onBeforeApply() {
	}

	public void onAfterApply() {
	}
}
