/*
 * Holds the context and handler that MessageFetchTask reports to, and starts a fetch only when the
 * network is up, otherwise showing the network error toast. Each getInstance call replaces the
 * static context and handler for all later fetches.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public final class MessageLogic {
	private String tag = "Sample_message_Logical";
	private static MessageLogic instance;
	private static Context context;
	static Handler handler;

	public static MessageLogic getInstance(Context context, Handler handler) {
		MessageLogic.context = context;
		MessageLogic.handler = handler;
		if (instance == null) {
			instance = new MessageLogic();
		}
		return instance;
	}

	public final void fetchMessages(Activity activity, String[] args) {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new MessageFetchTask(this, activity).execute(args);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
}
