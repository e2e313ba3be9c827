/*
 * Reads one ChatMessage through the AppConfig factory's readMsg off the UI thread. It then posts a
 * two-element array to the owner's handler as what 2: the loaded message (or null if the call or
 * cast throws), followed by the ChatMessage given at construction.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.task.DialogAsyncTask;

final class InfoFetchTask extends DialogAsyncTask<String, Void, Object> {
	public InfoFetchTask(ActivityRequests owner, Activity context, ChatMessage info) {
		super(context, null, true, "", true);
		this.owner = owner;
		this.extraInfo = info;
	}

	@Override
	protected final Object doInBackground(String... params) {
		try {
			loadedInfo = (ChatMessage) AppConfig.getHttpWorkFactory().readMsg(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return loadedInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Slot 0 holds the fetch result and slot 1 the caller's message, so the receiver gets both
		// the reply and the item passed in.
		Object[] o = new Object[2];
		o[0] = result;
		o[1] = extraInfo;
		owner.handler.sendMessage(owner.handler.obtainMessage(2, o));
		super.onPostExecute(result);
	}

	final ActivityRequests owner;
	ChatMessage loadedInfo, extraInfo;
}
