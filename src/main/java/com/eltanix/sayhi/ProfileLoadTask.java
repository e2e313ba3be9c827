/*
 * Fetches NotificationSettings via checkRelation off the UI thread. The result, or null if the
 * call or cast throws, is posted as what 4 to the Handler given at construction, not to the
 * owner's handler.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.os.Handler;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.NotificationSettings;
import com.eltanix.task.DialogAsyncTask;

final class ProfileLoadTask extends DialogAsyncTask<String, Void, Object> {
	public ProfileLoadTask(ActivityRequests owner, Activity context, Handler mHandler) {
		super(context, null, true, "", true);
		this.owner = owner;
		this.handler = mHandler;
	}

	@Override
	protected final Object doInBackground(String... params) {
		try {
			settings = (NotificationSettings) AppConfig.getHttpWorkFactory().checkRelation(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// settings starts null and an AsyncTask executes only once, so any failure returns null.
		return settings;
	}

	@Override
	protected final void onPostExecute(Object result) {
		handler.sendMessage(handler.obtainMessage(messageWhat, result));
		super.onPostExecute(result);
	}

	final ActivityRequests owner;
	private NotificationSettings settings;
	private Handler handler;
	private int messageWhat = 4;
}
