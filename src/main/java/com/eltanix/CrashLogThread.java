package com.eltanix;

import android.util.Log;

/**
 * Writes the report of an uncaught exception to the crash log (baihe/log/crashlog.txt), off
 * the dying thread; the next crash hands that log to the analytics reporters.
 */
final class CrashLogThread extends Thread {

	private final CrashHandler handler;
	private final Throwable throwable;

	CrashLogThread(CrashHandler handler, Throwable throwable) {
		this.handler = handler;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		Log.e("CrashHandler", "uncaught exception", throwable);
		CrashHandler.saveCrashLog(handler, throwable);
	}
}
