/*
 * Runs getResultObject with the caller's params on the AppConfig service and passes whatever comes
 * back, untyped, to the ResultCallback.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;

public final class ObjectTask extends
		DialogAsyncTask<String, Void, Object> {
	private HttpWorkFactory service;

	private ResultCallback callback;

	public ObjectTask(Activity context, String message,
			ResultCallback callback) {
		super(context, null, true, message, true);
		this.callback = callback;
		service = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected Object doInBackground(String... params) {
		return fetchObject(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callback.onResult(result);
	}

	private Object fetchObject(String... params) {
		Object statusCode = null;
		try {
			// Any exception is printed and swallowed, so the callback receives null; the caller
			// must cast the object to the type it expects.
			statusCode = this.service.getResultObject(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusCode;
	}
}
