/*
 * Shared single instance whose only work is to record the latest SettingActivity as a static
 * context on each getInstance call.
 */
package com.eltanix.task;

import android.content.Context;

import com.eltanix.activity.SettingActivity;

public final class SettingsManager {
	private static Context context;

	private static SettingsManager instance;

	private SettingsManager() {};

	public static SettingsManager getInstance(SettingActivity context) {
		if (instance == null) {
			instance = new SettingsManager();
		}
		SettingsManager.context = context;
		return instance;
	}
}
