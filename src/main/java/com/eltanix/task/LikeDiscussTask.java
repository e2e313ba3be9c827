/*
 * Sends a like for one talk id behind a dialog and reports to the DiscussManager's handler. It
 * posts 280 when the server returns exactly "1". Anything else posts 281 with the raw response,
 * possibly null, in obj for the receiver.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class LikeDiscussTask extends DialogAsyncTask<String, String, String> {
	
	final DiscussManager owner;

	/**
	 * Stays null when dingStatus throws, which leads to 281 with a null obj.
	 */
	String result = null;

	String extra = null;

	public LikeDiscussTask(DiscussManager owner, Activity context, String message) {
		super(context, null, false, message, true);
		this.owner=owner;
	}

	@Override
	protected final String doInBackground(String... params) {
		return likeRemote(params);
	}

	private String likeRemote(String... params) {
		try {
			result = owner.apiClient.dingStatus(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		Message msg = new Message();
		if (result != null && result.equals("1")) {
			// 成功
			msg.what = 280;
			owner.handler.sendMessage(msg);
		} else {
			msg.obj = result;
			// 失败
			msg.what = 281;
			owner.handler.sendMessage(msg);
		}
	}
}
