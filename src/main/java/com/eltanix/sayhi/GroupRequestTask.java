/*
 * Runs one sendMsg call of the AppConfig factory on a background thread and posts its result to
 * the owning ActivityRequests' handler as message what 0. If the call throws, the Integer -1 is
 * posted instead.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class GroupRequestTask extends DialogAsyncTask<String, Void, Object> {
	public GroupRequestTask(ActivityRequests owner, Activity context, boolean isLoading) {
		super(context, null, true, "", isLoading);
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(String... params) {
		try {
			result = AppConfig.getHttpWorkFactory().sendMsg(params);
		} catch (Exception e) {
			e.printStackTrace();
			return errorResult;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// super.onPostExecute runs here before the result is posted, unlike the sibling tasks,
		// which post first.
		super.onPostExecute(result);
		owner.handler.sendMessage(owner.handler.obtainMessage(0, result));
	}

	final ActivityRequests owner;
	int errorResult = -1;
	Object result = null;
}
