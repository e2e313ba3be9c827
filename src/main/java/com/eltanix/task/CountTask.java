/*
 * Fetches a count from the service and sends it to the handler as arg1 of a message whose what is
 * 0.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;

public final class CountTask extends DialogAsyncTask {
	private HttpWorkFactory service;
	private Handler handler;

	public CountTask(Activity context, String message,
			Handler handler) {
		super(context, null, true, message, true);
		this.handler = handler;
		service = AppConfig.getHttpWorkFactory();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchCount(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer count = (Integer) result;

		super.onPostExecute(count);

        // obtainMessage(0) takes a pooled Message already targeted at this handler.
        Message message = this.handler.obtainMessage(0);
        message.arg1 = count;
		this.handler.sendMessage(message);
	}

	private Integer fetchCount(Object... params) {
		// Starts at -1 so a failed request reports -1; a null Integer would throw when unboxed
		// into arg1.
		int count = -1;
		try {
			count = (Integer) this.service.getRedBeanNum();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
}
