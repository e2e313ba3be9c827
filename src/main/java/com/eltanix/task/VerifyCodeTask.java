/*
 * Sends an access name and verification code to checkCode and posts what 88 when it returns 12, or
 * 89 otherwise, to PasswordRetriever's static handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;

public final class VerifyCodeTask extends DialogAsyncTask {
	final PasswordRetriever retriever;
	public VerifyCodeTask(PasswordRetriever retriever,
			Activity activity, String progressDialogContent) {
		super(activity, null, false, progressDialogContent, true);
		this.retriever = retriever;
	}

	String code;

	/**
	 * parms[0] (the mobile) is kept as code and returned to the handler; both are sent.
	 */
	private Integer verify(String... parms) {
		// -1 is kept when checkCode throws, so the result is never null and the unboxing in
		// onPostExecute cannot fail.
		int rsp = -1;
		try {
			code = parms[0];
			rsp = AppConfig.getHttpWorkFactory().checkCode(parms);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rsp;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.verify(((String[]) params));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer httpCode = (Integer) result;

		super.onPostExecute(httpCode);
		Message msg = new Message();
		if (httpCode == 12) {
			msg.what = 88;
		} else {
			msg.what = 89;
			// verify err
		}
		msg.obj = code;
		PasswordRetriever.handler.sendMessage(msg);
	}

}
