/*
 * Runs a password reset on a background thread and reports the outcome to PasswordRetriever's
 * shared static handler as what 90 with the response, or 91 when it is null. The constructor asks
 * DialogAsyncTask for a cancelable loading dialog, shown before the work and hidden after it.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;

public final class ChangePasswordTask2 extends
		DialogAsyncTask<String, Void, Object> {
	final PasswordRetriever retriever;
	Object result = null;

	public ChangePasswordTask2(PasswordRetriever retriever, Activity activity,
			String progressDialogContent) {
		super(activity, null, false, progressDialogContent, true);
		this.retriever = retriever;
	}

	private static Object changePassword(String... parms) {
		Object rsp = null;
		try {
			// Of the four arguments PasswordRetriever.changePassword passes, only the first, third
			// and fourth are sent, and any exception leaves rsp null.
			rsp = AppConfig.getHttpWorkFactory().userResetPwd(parms[0], parms[2], parms[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsp;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return changePassword(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The value may be null.
		Message msg = new Message();
		if (result != null) {
			msg.obj = result;
			msg.what = 90;
		} else {
			msg.what = 91;
		}
		PasswordRetriever.handler.sendMessage(msg);
	}
}
