package com.ixrivik.common.util;

import android.util.Log;

/**
 * The billing library's step log: each line goes to logcat under its tag and is kept until the
 * controller uploads the log to the billing server (VacBillingController.uploadLog). The third
 * argument names the log file the line belongs to; the library keeps one log.
 */
public final class Logger {

	private static final StringBuilder lines = new StringBuilder();

	private Logger() {
	}

	public static synchronized void log(String message, String tag, String file) {
		Log.v(tag, String.valueOf(message));
		lines.append(message).append('\n');
	}

	/** The lines logged since the last call, which are then dropped. */
	public static synchronized String drain() {
		String text = lines.toString();
		lines.setLength(0);
		return text;
	}
}
