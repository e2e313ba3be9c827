package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.eltanix.ServerSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The cashier's line to its server (setting "dallanex.cashier.url"): each request is a form POST
 * with "reqType" (3 card BIN, 4 pay, 513 send the SMS code, 514 check it), run on its own thread;
 * the reply's JSON text comes back to the listener on the main thread as a ResponseMessage. A
 * request that cannot reach the server is answered with retCode "9999".
 */
public final class BinChecker {

	static final String URL_SETTING = "dallanex.cashier.url";

	private final DallanexActivity activity;
	private final MessageListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog progress;

	public BinChecker(DallanexActivity activity, MessageListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Asks which bank and card type the card number belongs to (request 3). */
	public void queryCardBin(String cardNo) {
		StringBuffer params = new StringBuffer();
		ParamFormatter.appendParam(params, "cardNo", cardNo);
		post(3, params);
	}

	/** Sends the payment (request 4). */
	public void pay(PaymentRequest request) {
		post(4, new StringBuffer(request.toString()).append('&'));
	}

	/** Has the server text a code to the phone for this order (request 513). */
	public void sendCode(String orderNo, String phone) {
		showProgress("\u6b63\u5728\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801...");
		StringBuffer params = new StringBuffer();
		ParamFormatter.appendParam(params, "orderNo", orderNo);
		ParamFormatter.appendParam(params, "mobile", phone);
		post(513, params);
	}

	/** Checks the code the user typed for this order and phone (request 514). */
	public void submitCode(String orderNo, String code, String phone) {
		showProgress("\u6b63\u5728\u9a8c\u8bc1...");
		StringBuffer params = new StringBuffer();
		ParamFormatter.appendParam(params, "orderNo", orderNo);
		ParamFormatter.appendParam(params, "mobile", phone);
		ParamFormatter.appendParam(params, "code", code);
		post(514, params);
	}

	public void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	private void showProgress(String message) {
		dismissProgress();
		progress = ProgressDialog.show(activity, null, message);
	}

	private void post(final int requestId, StringBuffer params) {
		ParamFormatter.appendParam(params, "reqType", String.valueOf(requestId));
		params.deleteCharAt(params.length() - 1);
		final String body = params.toString();
		new Thread("cashier-request-" + requestId) {
			public void run() {
				final String reply = fetch(body);
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onResponse(new ResponseMessage(requestId, reply));
					}
				});
			}
		}.start();
	}

	private static String fetch(String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					ServerSettings.get(URL_SETTING)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			return "{\"retCode\":\"9999\",\"retMsg\":\"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\"}";
		}
	}
}
