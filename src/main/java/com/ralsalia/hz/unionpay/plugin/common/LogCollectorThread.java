package com.ralsalia.hz.unionpay.plugin.common;

import android.util.Log;

import java.util.List;

/**
 * Runs one log collection pass while holding the service lock.
 */
final class LogCollectorThread extends Thread {
	private LogService service;

	public LogCollectorThread(LogService service) {
		super("LogCollectorThread");
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			this.service.lock.acquire();
			this.service.prepareCollection();
			List siList = this.service.getProcessLines();
			siList = this.service.parseProcessInfo(siList);
			this.service.handleProcessInfo(siList);
			this.service.startCollector();
			// Gives the collector one second to produce output before the collected log is
			// handled.
			Thread.sleep(1000L);
			this.service.handleCollectedLog();
			// The lock is released only on success; after an exception it stays held and only the
			// error is recorded.
			this.service.lock.release();
			return;
		} catch (Exception e) {
			String throwable = Log.getStackTraceString(e);
			this.service.recordError(throwable);
		}
	}
}
