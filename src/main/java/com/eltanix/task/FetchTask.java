/*
 * Verifies a mobile number in the background and posts through RequestManager's static handler:
 * 104 with the result, or 110 when the call threw or returned null. Offline, nothing is posted and
 * null is returned.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;

final class FetchTask extends AsyncTask<Object, String, Object> {
	
	final RequestManager owner;
	
	/**
	 * Starts null for each task, because an AsyncTask instance can be executed only once.
	 */
	Object result = null;

	private FetchTask(RequestManager owner) {
		this.owner=owner;
	}

	FetchTask(RequestManager owner, byte unused) {
		this(owner);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (CommonUtils.refreshNetworkStatus(RequestManager.appContext)) {
			try {
				// The first argument must be a String, or the cast throws inside the try and the
				// task posts 110.
				result = HttpWorkFactory.getInstance().verifyMobile((String)params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 104;
				RequestManager.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 110;
				RequestManager.handler.sendMessage(msg);
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
