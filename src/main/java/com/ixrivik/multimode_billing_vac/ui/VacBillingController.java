package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.ixrivik.MultimodeBilling.tools.NetworkUtil;
import com.ixrivik.common.util.Logger;
import com.ixrivik.model.response.NumberQueryResult;
import com.ixrivik.network.http.AsyncRequester;
import com.ixrivik.network.http.HttpRequester;
import com.ixrivik.network.http.RequestParams;
import com.ixrivik.network.http.ResponseCallback;
import com.ixrivik.network.http.ServiceConfig;

import java.io.InputStream;

/**
 * The phone-bill billing library's entry and the state its dialogs and callbacks share. init
 * shows the first confirm dialog (ButtonBar, or PaymentConfirmDialog2 in landscape); on confirm
 * and a usable SIM, {@link #access$5200} asks the billing server for the SIM's phone number
 * (NumberFetchCallback), the second confirm dialog follows, and on pay {@link #access$6000}
 * builds the payment request that NetworkCheckHandler sends. The server checks the app's
 * copyright with each payment and answers the result code that PayResponseCallback reports;
 * only "00000" is paid. Every outcome reaches the caller's VacResultListener2 as (code, text).
 */
public final class VacBillingController {

	private static VacBillingController instance;

	/** Number lookups retried so far (a "-1" answer is retried every 5 s, at most 3 times). */
	static int sendCount;

	Context context;
	VacResultListener2 callback;
	AsyncRequester httpClient;
	RequestParams requestParams;
	ProgressDialog progressDialog;
	Handler handler;
	/** Runs the number lookup again; NumberFetchCallback schedules it after a "-1" answer. */
	Runnable retryTask;
	/** The "用户鉴权中" countdown of the number lookup, cancelled when the lookup ends. */
	CountDownTimer networkTimer;
	/** The payment's timeout (PayTimeoutTimer), cancelled when the server answers. */
	CountDownTimer payTimer;
	/** A receiver registered while an SMS is awaited; this flow sends none, so it stays null. */
	BroadcastReceiver smsReceiver;
	NumberQueryResult queryResult;
	String phoneNumber;
	/** What the second confirm dialogs show, in their argument order. */
	String goodsName;   // game provider
	String extraInfo;   // customer service hotline
	String goodsPrice;  // game name
	String goodsDesc;   // product bought
	String goodsType;   // price in yuan
	private String serviceId;
	private String appId;
	private boolean cancelled;

	private VacBillingController() {
	}

	public static synchronized VacBillingController getInstance() {
		if (instance == null) {
			instance = new VacBillingController();
		}
		return instance;
	}

	/** Lets the first confirm dialogs offer "其他支付方式" (result 5) as an active button. */
	public void markCancelled() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Starts a purchase: keeps the parameters and shows the first confirm dialog. The outcome
	 * reaches {@code callback} as (code, text), e.g. "030" cancelled, "032" no SIM.
	 */
	public void init(Activity activity, String providerName, String gameName, String productDesc,
			String servicePhone, String price, String serviceId, String appId, VacResultListener2 callback) {
		this.context = activity;
		this.callback = callback;
		this.goodsName = providerName;
		this.extraInfo = servicePhone;
		this.goodsPrice = gameName;
		this.goodsDesc = productDesc;
		this.goodsType = price;
		this.serviceId = serviceId;
		this.appId = appId;
		ServiceConfig.initMessages();
		ServiceConfig.setAppId(appId);
		ServiceConfig.setPointId(serviceId);
		httpClient = new AsyncRequester(new HttpRequester());
		handler = new Handler(Looper.getMainLooper());
		retryTask = new Runnable() {
			public void run() {
				queryNumber();
			}
		};
		Logger.log("S1:展示第一次确认界面", "vac", "vacSDKlog");
		if (activity.getRequestedOrientation() == 0) {
			new PaymentConfirmDialog2(activity, gameName, price, servicePhone, new SimCardHandlerAlt(this)).show();
		} else {
			new ButtonBar(activity, gameName, price, servicePhone, new SimCardHandler(this)).show();
		}
	}

	/** The SIM is usable: looks up its phone number on the billing server, with a countdown. */
	static void access$5200(VacBillingController controller) {
		ServiceConfig.setImsi(NetworkUtil.getImsi(controller.context));
		controller.showProgress("用户鉴权中，请耐心等待");
		controller.networkTimer = new LoginCountdownTimer(controller).start();
		controller.queryNumber();
	}

	/** Puts the payment's parameters in requestParams and starts its timeout. */
	static void access$6000(VacBillingController controller) {
		RequestParams params = new RequestParams();
		params.put("act", "pay");
		params.put("appid", controller.appId);
		params.put("serviceid", controller.serviceId);
		params.put("imsi", ServiceConfig.getImsi());
		params.put("phone", ServiceConfig.getOrderId());
		params.put("price", controller.goodsType);
		params.put("account", ServiceConfig.getAccount());
		controller.requestParams = params;
		controller.payTimer = new PayTimeoutTimer(controller).start();
	}

	private void queryNumber() {
		RequestParams params = new RequestParams();
		params.put("act", "querynumber");
		params.put("appid", appId);
		params.put("imsi", ServiceConfig.getImsi());
		httpClient.requestAsync(ServiceConfig.serviceUrl, "GET", params, new NumberFetchCallback(this));
	}

	void showProgress(String message) {
		progressDialog = ProgressDialog.show(context, "", message);
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** Sends the lines logged so far to the billing server, which keeps them per IMSI. */
	void uploadLog() {
		RequestParams params = new RequestParams();
		params.put("act", "log");
		params.put("imsi", ServiceConfig.getImsi());
		params.put("log", Logger.drain());
		httpClient.requestAsync(ServiceConfig.serviceUrl, "GET", params, new ResponseCallback() {
			public void onResponse(InputStream data) {
			}

			public void onError(Exception ex) {
			}
		});
	}

	static void writePref(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
