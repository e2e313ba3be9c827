package com.dallanex.creditcard.android.model.response;

/**
 * The server's answer to a payment: its result code ("0000" paid) and message.
 */
public final class PayResponse {

	private final String retCode;
	private final String retMsg;

	public PayResponse(String retCode, String retMsg) {
		this.retCode = retCode;
		this.retMsg = retMsg;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}
}
