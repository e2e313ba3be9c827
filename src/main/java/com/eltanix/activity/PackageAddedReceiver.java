/*
 * Listens for package broadcasts for the reward task detail screen. When a package is added and
 * has a launch intent, it starts that app in a new task and, if the activity's finishFlag is 0,
 * asks CommentManager to check the result for the activity's eventId with "1".
 */
package com.eltanix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltanix.task.CommentManager;

/**
 * 应用安装监听 接收器
 */
public final class PackageAddedReceiver extends BroadcastReceiver {
	final RewardTaskDetailActivity activity;

	public PackageAddedReceiver(RewardTaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String packageName = intent.getDataString();
			// The data string has the form "package:a.b"; dropping the first 8 characters leaves
			// "a.b".
			Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName.substring(8));
			if (appIntent != null) {
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appIntent);
				if (activity.finishFlag == 0) {
					CommentManager cManager = CommentManager.getInstance(
							context, activity.handler);
					cManager.checkResult(context, activity.eventId, "1");
				} else {
					int flag = activity.finishFlag;
				}
			}
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_FIRST_LAUNCH")) {
		}
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
		}
	}
}
