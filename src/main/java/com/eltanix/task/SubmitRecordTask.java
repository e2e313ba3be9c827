/*
 * Submits an order built from the first five execute arguments, each cast to String, off the UI
 * thread. It posts no message and always returns null, so callers see neither failures nor the
 * offline case.
 */
package com.eltanix.task;

import android.os.AsyncTask;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;

final class SubmitRecordTask extends AsyncTask<Object, String, String> {

	final RequestManager owner;

	private SubmitRecordTask(RequestManager owner) {
		this.owner = owner;
	}

	SubmitRecordTask(RequestManager owner, byte unused) {
		this(owner);
	}

	private static String submitRecord(Object... params) {
		if (CommonUtils.refreshNetworkStatus(RequestManager.appContext)) {
			try {
				HttpWorkFactory api = HttpWorkFactory.getInstance();
				// Fewer than five arguments, or a non-String among them, throws inside the try and
				// is swallowed like a network error.
				api.submitOrder((String) params[0], (String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected String doInBackground(Object... params) {
		return submitRecord(params);
	}
}
