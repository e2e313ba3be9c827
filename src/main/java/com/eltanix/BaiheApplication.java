package com.eltanix;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the process-wide state that screens, tasks and services share
 * (the context, the logged-in member, the database helper and the session flags).
 */
public class BaiheApplication extends Application {

	public static BaiheApplication instance;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
	}
}
