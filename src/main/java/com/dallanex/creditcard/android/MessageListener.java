package com.dallanex.creditcard.android;

/**
 * Receives the server's replies that BinChecker fetches, on the main thread.
 */
public interface MessageListener {
	public void onResponse(ResponseMessage message);
}
