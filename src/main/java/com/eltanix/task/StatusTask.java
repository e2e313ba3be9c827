/*
 * Counterpart of CodeTask that runs cancelMeritTag with the caller's params and passes the Integer
 * status, or null, to the ResultCallback.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;

public final class StatusTask extends
		DialogAsyncTask<String, Void, Object> {
	private HttpWorkFactory service;

	private ResultCallback callback;

	public StatusTask(Activity context, String message,
			ResultCallback callback) {
		super(context, null, true, message, true);
		this.callback = callback;
		service = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected Object doInBackground(String... params) {
		return fetchStatus(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer type = (Integer) result;
		super.onPostExecute(type);
		callback.onResult(type);
	}

	private Integer fetchStatus(String... params) {
		Integer statusCode = null;
		try {
			// On any exception statusCode stays null, so the callback must accept null before
			// unboxing.
			statusCode = this.service.cancelMeritTag(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusCode;
	}
}
