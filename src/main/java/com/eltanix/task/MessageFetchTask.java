/*
 * Sends string arguments to inviteFriends in the background and posts what 0 to MessageLogic's
 * static handler, carrying either the response or the Integer -1 errorCode when the call throws.
 * No dialog is created because isCanceled is false.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;

final class MessageFetchTask extends DialogAsyncTask<String, Void, Object> {
	int errorCode = -1;
	Object result = null;
	final MessageLogic owner;
	public MessageFetchTask(MessageLogic messageLogic, Activity activity) {
		super(activity, null, true, "", false);
		this.owner = messageLogic;
	}

	private Object fetch(String... strings) {
		try {
			result = AppConfig.getHttpWorkFactory().inviteFriends(strings);
		} catch (Exception e) {
			e.printStackTrace();
			return errorCode;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return this.fetch(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		MessageLogic.handler.sendMessage(MessageLogic.handler.obtainMessage(0, result));
		super.onPostExecute(result);
	}
}
