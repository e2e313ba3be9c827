package com.eltanix;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created (BaseActivity adds and removes
 * them), so that log-out, exit and the start screen can close them all at once.
 */
public final class ActivityStack {

	private static final ActivityStack INSTANCE = new ActivityStack();

	public static final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public static void push(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open activity and empties the stack. */
	public static void clear() {
		List<Activity> open = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * After log-out: the member's database is no longer in use. The member stays known until the
	 * screen that logged out has told the IM server (SettingActivity then drops it).
	 */
	public static void onLogout() {
		BaiheApplication.databaseHelper = null;
	}

	/** After the app is left for the launcher: nothing of the session stays in memory. */
	public static void onExit() {
		onLogout();
		BaiheApplication.setLoginResult(null);
	}
}
