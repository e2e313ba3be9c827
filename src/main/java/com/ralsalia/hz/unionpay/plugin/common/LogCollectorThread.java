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
		boolean acquired = false;
		try {
			this.service.lock.acquire();
			acquired = true;
			this.service.prepareCollection();
			List siList = this.service.getProcessLines();
			siList = this.service.parseProcessInfo(siList);
			this.service.handleProcessInfo(siList);
			this.service.startCollector();
			// Gives the collector one second to produce output before the collected log is
			// handled.
			Thread.sleep(1000L);
			this.service.handleCollectedLog();
			// The lock is released after the pass whether it succeeds or not; after an exception
			// the error is recorded.
			return;
		} catch (Exception e) {
			String throwable = Log.getStackTraceString(e);
			this.service.recordError(throwable);
		} finally {
			if (acquired) {
				this.service.lock.release();
			}
		}
	}
}
