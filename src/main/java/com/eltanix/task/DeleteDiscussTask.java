/*
 * Deletes one talk by id behind a dialog and tells the DiscussManager's handler the result. It
 * posts 290 when the server returns exactly "1", and 291 for anything else, including null after
 * an exception.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class DeleteDiscussTask extends DialogAsyncTask<String, String, String> {
	
	final DiscussManager owner;

	/**
	 * Stays null when delStatus throws, which onPostExecute treats as failure.
	 */
	String result = null;

	public DeleteDiscussTask(DiscussManager owner, Activity context, String message) {
		super(context, null, false, message, true);
		this.owner=owner;
	}

	@Override
	protected final String doInBackground(String... params) {
		return deleteRemote(params);
	}

	private String deleteRemote(String... params) {
		try {
			result = owner.apiClient.delStatus(params[0]);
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
			msg.what = 290;
			owner.handler.sendMessage(msg);
		} else {
			// 失败
			msg.what = 291;
			owner.handler.sendMessage(msg);
		}
	}
}
