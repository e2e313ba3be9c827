package com.eltanix.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.eltanix.BaiheApplication;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.LoginInfo;
import com.eltanix.task.ApiRequester;

/**
 * JavaScript bridge "orderFactory" of the buy and welfare pages: the page's order buttons call it
 * to create an order on the backend for the logged-in member. The result goes to the screen's
 * handler: 65539 with the Alipay order text (or 65540) for a wallet payment, 65556 with the
 * order's {@link LoginInfo} (token = pay page) (or 65557) for a web payment, 106 for a phone-bill
 * (MM) payment. The id of a created order is left in {@link BaiheApplication#pendingOrderId},
 * where the screen takes it to query the order's payment status.
 */
public class OrderFactory {

	private final Activity activity;
	private final Handler screenHandler;
	private final ApiRequester requester;

	/** Takes the created order's id, then hands every reply on to the screen's handler. */
	private final Handler orderHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 65539) {
				BaiheApplication.pendingOrderId = orderId(between((String) msg.obj, "out_trade_no=\"", "\""));
			} else if (msg.what == 65556) {
				BaiheApplication.pendingOrderId = orderId(((LoginInfo) msg.obj).getPassword());
			}
			screenHandler.sendMessage(Message.obtain(msg));
		}
	};

	public OrderFactory(Activity activity, HttpWorkFactory service, Handler handler) {
		this.activity = activity;
		this.screenHandler = handler;
		this.requester = new ApiRequester(activity, service, orderHandler);
	}

	/** Orders a service paid in the Alipay wallet (charge.php?act=alipayCharge). */
	@JavascriptInterface
	public void alipayCharge(final String serviceCode, final String payCount, final String token,
			final String orderSource) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				requester.createOrder(BaiheApplication.getCurrentUser().getUid(), serviceCode, payCount,
						token, orderSource);
			}
		});
	}

	/** Orders a service paid on the payment server's web page (appReqAlipayAndroidPayAction). */
	@JavascriptInterface
	public void webCharge(final String serviceId, final String payCount, final String cashierCode) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				requester.queryOrderStatus(BaiheApplication.getCurrentUser().getUid(), payCount,
						serviceId, cashierCode);
			}
		});
	}

	/** Orders a product billed to the phone (China Mobile MM): the screen runs PayMMTools. */
	@JavascriptInterface
	public void mmCharge(String payCode, int payNum) {
		Message message = Message.obtain(screenHandler, 106);
		Bundle data = new Bundle();
		data.putString("paycode", payCode);
		data.putInt("paynum", payNum);
		message.setData(data);
		message.sendToTarget();
	}

	private static String between(String text, String start, String end) {
		int from = text == null ? -1 : text.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		int to = text.indexOf(end, from);
		return to < 0 ? null : text.substring(from, to);
	}

	/** The numeric order id, or 0 when the reply carries none. */
	private static int orderId(String id) {
		try {
			return Integer.parseInt(id.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
