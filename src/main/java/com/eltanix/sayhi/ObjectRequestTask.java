/*
 * Calls sendAction of the AppConfig factory on a background thread and posts its result to the
 * owner's handler as what 0. If the call throws, the Integer -1 is posted instead, so a receiver
 * sees either the raw reply or -1.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class ObjectRequestTask extends DialogAsyncTask<String, Void, Object> {
	public ObjectRequestTask(ActivityRequests owner, Activity context, boolean isLoading) {
		super(context, null, true, "", isLoading);
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(String... params) {
		try {
			result = AppConfig.getHttpWorkFactory().sendAction(params);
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
	int errorResult = -1;
	Object result = null;
}
