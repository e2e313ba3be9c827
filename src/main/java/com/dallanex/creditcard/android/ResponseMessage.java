package com.dallanex.creditcard.android;

/**
 * One reply from the cashier server: the request it answers (3 card BIN, 4 pay, 513 send the SMS
 * code, 514 check it) and the reply's body (the JSON text).
 */
public final class ResponseMessage {

	public final int requestId;
	public final Object data;

	public ResponseMessage(int requestId, Object data) {
		this.requestId = requestId;
		this.data = data;
	}
}
