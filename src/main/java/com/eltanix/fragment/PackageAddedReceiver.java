/*
 * Reacts to a new package install by reporting an install event for the current user and then
 * starting that package's launch activity. The other two actions it checks do nothing.
 */
package com.eltanix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.eltanix.BaiheApplication;
import com.eltanix.task.RequestManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.Encrypter;

public final class PackageAddedReceiver extends BroadcastReceiver {

	final ActivFragment fragment;

	public PackageAddedReceiver(ActivFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// strip the "package:" prefix of the data string
			String packageName = intent.getDataString().substring(8);
			PackageManager packageManager = context
					.getPackageManager();
			// The sign is Encrypter.encrypt over a fixed prefix, then the uid, "android", "1",
			// "inst" and the MAC address, in that order. The submit call below sends the same uid,
			// "1", "inst" and MAC values, so the two must change together.
			String sign = Encrypter.encrypt(new StringBuilder(
					"SIGN_SALT_PLACEHOLDER").append(BaiheApplication.getCurrentUser().getUid()).append("android").append("1").append("inst").append(CommonUtils.getMacAddress2()).toString());

			// Replies to this request go to the fragment's handler.
			RequestManager.getInstance(context, this.fragment.handler).submit(
					BaiheApplication.getCurrentUser().getUid(), "1", "inst", CommonUtils.getMacAddress2(), sign);

			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(packageName);
			// A package with no launchable activity is still reported, but nothing is started.
			if (launchIntent != null) {
				launchIntent.setFlags(268435456);//Intent.FLAG_ACTIVITY_NEW_TASK
				context.startActivity(launchIntent);
			}
		}

		if (intent.getAction().equals("android.intent.action.PACKAGE_FIRST_LAUNCH")) {
		}

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
		}
	}
}
