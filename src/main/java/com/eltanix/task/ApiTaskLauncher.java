/*
 * Static entry points for tasks that report through a callback. launchCode and launchStatus toast
 * and return when offline; otherwise they run CodeTask or StatusTask with the caller's params.
 * loadSingle hands a URL to SingleRequestLoader.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public final class ApiTaskLauncher {
	public static void launchCode(Context context,
			ResultCallback callback, String[] params) {
		if (!(CommonUtils.refreshNetworkStatus(context))) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}

		// The context must be an Activity or this cast throws.
		Activity activity = (Activity)context;

		new CodeTask(activity, "", callback).execute(params);
	}

	public static void launchStatus(Context context,
			ResultCallback callback, String[] params) {
		if (!(CommonUtils.refreshNetworkStatus(context))) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}

		Activity activity = (Activity)context;

		new StatusTask(activity, "", callback).execute(params);
	}

	public static void loadSingle(Context context, String url,
			Handler handler) {
		SingleRequestLoader loader = new SingleRequestLoader(context, handler);
		loader.loadSingle(url);
	}
}
