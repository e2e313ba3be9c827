package com.eltanix.task;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.eltanix.api.HttpWorkFactory;

/**
 * Runs the numbered requests of the registration, phone, profile and menu screens on a background
 * task and posts each result to the screen's handler under its request code (the codes are those
 * of the switch in ActivityRequestTask and ViewRequestTask: 0 register, 1 own profile, 2 check-in,
 * 3 main photo, 5 photos, 6 who viewed me, 7 followed members, 10/11/18/179/190 profile saves,
 * 13/157/159 account checks, 14 stamps, 151 menu icons, 201-203 phone check).
 */
public final class AsyncRequestController {

	private static AsyncRequestController instance;

	/** The request layer that the tasks call. */
	final HttpWorkFactory dataService = HttpWorkFactory.getInstance();

	public static synchronized AsyncRequestController getInstance() {
		if (instance == null) {
			instance = new AsyncRequestController();
		}
		return instance;
	}

	/** Runs request {@code action} with {@code args}; the result goes to {@code handler}. */
	public void executeRequest(Activity activity, int action, String[] args, Handler handler) {
		new ActivityRequestTask(this, activity, "", action, handler).execute(args);
	}

	/** Like {@link #executeRequest}, showing {@code loadingView} until the result is in. */
	public void executeRequestWithView(Activity activity, int action, String[] args,
			Handler handler, View loadingView) {
		new ViewRequestTask(this, activity, loadingView, action, handler).execute(args);
	}

	/** Saves the self-description args[0] behind a progress dialog, then closes the screen. */
	public void executeSimpleRequest(Activity activity, String[] args) {
		new ActivityRequestTask(this, activity, "").execute(args);
	}
}
