/*
 * Calls getResult of the AppConfig factory on a background thread. Whatever it returns is posted
 * to the owner's handler as what 0, or the Integer -1 when the call throws.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class ObjectQueryTask extends DialogAsyncTask<String, Void, Object> {

	public ObjectQueryTask(ActivityRequests owner, Activity context) {
		super(context, null, true, "", true);
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(String... params) {
		try {
			result = AppConfig.getHttpWorkFactory().getResult(params);
		} catch (Exception e) {
			e.printStackTrace();
			return errorResult;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.handler.sendMessage(owner.handler.obtainMessage(0, result));
		super.onPostExecute(result);
	}

	final ActivityRequests owner;
	/**
	 * Boxed to Integer -1 as the failure result; a null return from getResult is passed on as
	 * null, not as -1.
	 */
	int errorResult = -1;
	Object result = null;
}
