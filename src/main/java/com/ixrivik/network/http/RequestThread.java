/*
 * A background thread that performs one send and reports the resulting stream to the callback, or
 * any exception thrown to onError.
 */
package com.ixrivik.network.http;

import java.io.InputStream;

final class RequestThread extends Thread {
	final AsyncRequester owner;
	final String url;
	final RequestParams params;
	final String method;
	final ResponseCallback callback;
	
	RequestThread(AsyncRequester owner, String url, RequestParams params,
			String method, ResponseCallback callback) {
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.method = method;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		try {
			InputStream response = owner.sender.send(url, params, method);
			// onResponse runs on this worker thread and gets null when send failed or the status
			// wasn't OK. Implementations must therefore check for null and switch threads before
			// touching UI.
			callback.onResponse(response);
		} catch (NullPointerException e) {
			callback.onError(e);
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
