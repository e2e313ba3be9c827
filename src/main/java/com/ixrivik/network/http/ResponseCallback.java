/*
 * Callbacks for asynchronous requests; both methods are called on the request's worker thread.
 */
package com.ixrivik.network.http;

import java.io.InputStream;

public interface ResponseCallback {
	void onResponse(InputStream data);
	void onError(Exception ex);
}
