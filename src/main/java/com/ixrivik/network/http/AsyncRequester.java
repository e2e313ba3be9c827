/*
 * Runs the blocking HttpRequester.send off the caller's thread by starting a new RequestThread for
 * every call; all those threads share one sender.
 */
package com.ixrivik.network.http;

public final class AsyncRequester {
	HttpRequester sender;

	public AsyncRequester(HttpRequester sender) {
		this.sender = sender;
	}

	public final void requestAsync(String url, String method,
			RequestParams params, ResponseCallback callback) {
		new RequestThread(this, url, params, method, callback).start();
	}
}
