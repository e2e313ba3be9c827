/*
 * Holds the context, handler, token and in-flight flag that ListLoadTask2 reads and writes. fetch
 * starts that task with a URL.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.database.DatabaseHelper;

public final class MessageLoader {

	/**
	 * Set and cleared by ListLoadTask2 around each load; fetch does not check it before starting
	 * another.
	 */
	boolean loading = false;
	String token;
	Context context;
	Handler handler;
	private static DatabaseHelper sharedApp = null;

	public MessageLoader(Context context, Handler handler, String token) {
		this.context = context;
		this.handler = handler;
		this.token = token;
		Context context2 = context.getApplicationContext();
		sharedApp = BaiheApplication.databaseHelper;
	}

	public final void fetch(String url) {
		ListLoadTask2 task = new ListLoadTask2(this, context.getResources().getString(
				R.string.load_message));
		task.execute(url, null);
	}
}
