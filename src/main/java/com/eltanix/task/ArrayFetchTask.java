/*
 * Fetches banner data through the manager's service in the background. The outcome goes to the
 * manager's handler: what 592137 with the array as obj, or what 1052688 when the call returned
 * null or threw.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.os.Message;

final class ArrayFetchTask extends AsyncTask<String, Void, Object[]> {

	/**
	 * Holds the last fetched array and stays null if the service call throws.
	 */
	Object[] result;
	final ProfileManager owner;

	ArrayFetchTask(ProfileManager owner) {
		this.owner = owner;
	}

	private Object[] fetchArray() {
		try {
			result = owner.service.getMobileBanner();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object[] doInBackground(String... params) {
		return fetchArray();
	}

	@Override
	protected final void onPostExecute(Object[] result) {
		super.onPostExecute(result);
		Message message = new Message();
		if (result != null) {
			message.obj = result;
			message.what = 592137;
		} else {
			message.what = 1052688;
		}
		if (owner.handler != null) {
			owner.handler.sendMessage(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
