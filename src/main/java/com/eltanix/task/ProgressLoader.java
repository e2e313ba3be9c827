/*
 * Starts a StatusCheckTask for a url and has it report through this instance's handler. The
 * context must be an Activity, because it is cast to one.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.R;

public final class ProgressLoader {
	private Context context;
	Handler handler;

	public ProgressLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	
	public final void loadStatus(String url) {
		new StatusCheckTask(this, (Activity) context,
				context.getResources().getString(R.string.load_message)).execute(new String[] { url });
	}
}
