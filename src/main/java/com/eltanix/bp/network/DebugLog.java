package com.eltanix.bp.network;

import android.util.Log;

/**
 * Log of the push connection: its levels go to android.util.Log under the caller's tag.
 */
public final class DebugLog {

	private DebugLog() {
	}

	public static void log(String tag, String message) {
		Log.v(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
