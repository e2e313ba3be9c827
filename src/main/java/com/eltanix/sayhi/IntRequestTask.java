/*
 * Sends a report through the AppConfig factory off the UI thread and posts the resulting Integer
 * to the owner's handler as what 0.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class IntRequestTask extends DialogAsyncTask<String, Void, Object> {
	public IntRequestTask(ActivityRequests owner, Activity context) {
		super(context, null, true, "", true);
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(String... params) {
		int numaa = 0;
		try {
			// The cast and unboxing sit inside the try, so a null or non-Integer reply is caught
			// like any other failure and the task yields 0.
			numaa = (Integer) AppConfig.getHttpWorkFactory().sendReport(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numaa;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.handler.sendMessage(owner.handler.obtainMessage(0, result));
		super.onPostExecute(result);
	}

	final ActivityRequests owner;

}
