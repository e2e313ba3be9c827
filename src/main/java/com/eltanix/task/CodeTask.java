/*
 * Runs useMeritTag with the caller's whole params array on the service from AppConfig and passes
 * the resulting Integer status, or null, to the ResultCallback.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;

public final class CodeTask extends
		DialogAsyncTask<String, Void, Object> {
	private HttpWorkFactory service;

	private ResultCallback callback;

	public CodeTask(Activity context, String message, ResultCallback callback) {
		super(context, null, true, message, true);
		this.callback = callback;
		service = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected Object doInBackground(String... params) {
		return fetchCode(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer type = (Integer) result;
		super.onPostExecute(type);
		callback.onResult(type);
	}

	private Integer fetchCode(String... params) {
		Integer statusCode = null;
		try {
			// Any exception leaves statusCode null, so the callback must handle a null Integer.
			statusCode = this.service.useMeritTag(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusCode;
	}
}
