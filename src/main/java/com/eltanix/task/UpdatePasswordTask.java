/*
 * Sends the three arguments from PasswordRetriever.updatePassword (access name, then the two
 * password parts) to sendSmsCode in the background. It posts what 92 with the response, or 93 when
 * the response is null, to PasswordRetriever's static handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;

public final class UpdatePasswordTask extends DialogAsyncTask<String, Void, Object>
{
	Object result = null;
	final PasswordRetriever retriever;
	public UpdatePasswordTask(PasswordRetriever retriever, Activity activity,
			String progressDialogContent) {
		super(activity, null, false, progressDialogContent, true);
		this.retriever = retriever;
	}
	
	private Object updatePassword(String... parms) {
		try {
			// A thrown exception leaves result at null, since an AsyncTask instance runs only
			// once.
			result = AppConfig.getHttpWorkFactory().sendSmsCode(parms[0],
					parms[1], parms[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(String... params) {
		return this.updatePassword(params);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		Message msg = new Message();
		if (result != null) {
			msg.obj = result;
			msg.what = 92;
		} else {
			msg.what = 93;
		}
		PasswordRetriever.handler.sendMessage(msg);
	}
	
}
