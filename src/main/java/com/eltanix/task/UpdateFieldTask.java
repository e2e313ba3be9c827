/*
 * Sends one field update (name, group id, value) through the service behind a dialog. It then
 * posts what 592281 to ProfileManager's handler when the service returned the string "1", and
 * 1052689 for any other value, null or a thrown exception.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class UpdateFieldTask extends
		DialogAsyncTask {

	String result;
	ProfileManager owner;

	public UpdateFieldTask(ProfileManager owner, Activity activity, String message) {
		super(activity, null, false, message, true);
		this.owner = owner;
	}

	/**
	 * params must hold three strings in the order that ProfileManager.submitUpdate builds them.
	 */
	private String updateField(String[] params) {
		try {
			result = owner.service.addComment(params[0], params[1], params[2]);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return updateField((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String status = (String) result;
		Message message = new Message();
		if (status != null && "1".equals(status)) {
			message.what = 592281;
		} else {
			message.what = 1052689;
		}
		owner.handler.sendMessage(message);
		super.onPostExecute(status);
	}
}
