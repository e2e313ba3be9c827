package com.ralsalia.hz.unionpay.plugin.utils;

import android.content.Context;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;

/**
 * One exchange with the payment server: starts the DataExchangeThread that sends a request and
 * fills the expected response, and keeps it so the screens can cancel it. The envelope header
 * tells the server which of its keys the session key is wrapped with (the config's frontPubKey
 * attribute) and which session the request belongs to.
 */
public final class ExchangeConfig {

	final Context mContext;
	/** The thread reports the start (1001) and the end (1002) of the exchange to the handler. */
	final boolean showProgress = true;
	final boolean hideProgress = true;
	boolean networkSuccess;
	private DataExchangeThread worker;

	public ExchangeConfig(Context context) {
		this.mContext = context;
	}

	/** The url is the one DataExchangeThread posts to (UPOMP_URL); the thread reads it itself. */
	public final void sendRequest(ResponseHandler handler, BaseResponse response, String url,
			String sessionId, String requestXml, String frontPubKeyAttr) {
		String header = (frontPubKeyAttr == null ? "" : frontPubKeyAttr) + ";" + (sessionId == null ? "" : sessionId);
		this.worker = new DataExchangeThread(this, handler, response, requestXml, header);
		this.worker.start();
	}

	public final DataExchangeThread getExchangeThread() {
		return this.worker;
	}

	public final DataExchangeThread getWorker() {
		return this.worker;
	}
}
