/*
 * Holds two process-wide single-thread executors, one scheduled and one plain, so the tasks on
 * each run one at a time in submission order. Both are created when the class loads.
 * shutdownExecutors stops them and clears the fields, and the next submit to either one recreates
 * it. Every method synchronizes on the class, so shutting down and submitting cannot interleave
 * through these methods.
 */
package com.eltanix.bp.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {

	static ScheduledExecutorService scheduledExecutor;
	static ExecutorService executor;

	public synchronized static void shutdownExecutors() {
		if (scheduledExecutor != null) {
			// shutdown lets queued tasks finish but refuses new ones. Clearing the field makes the
			// next call create a fresh executor.
			scheduledExecutor.shutdown();
			scheduledExecutor = null;
		}
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}

	static {
		initScheduler();
		initWorker();
	}

	private synchronized static void initScheduler() {
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
	}

	private synchronized static void initWorker() {
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Runs the command on the scheduler after a delay of 7 seconds.
	 */
	public synchronized static void scheduleDelayed(Runnable command) {
		if (scheduledExecutor == null) {
			initScheduler();
		}
		// Shares its one thread with executeOnScheduler, so a long task there can push this task
		// past the 7 seconds.
		scheduledExecutor.schedule(command, 7000L, TimeUnit.MILLISECONDS);
	}

	public synchronized static void executeOnScheduler(Runnable command) {
		if (scheduledExecutor == null) {
			initScheduler();
		}
		scheduledExecutor.execute(command);
	}

	public synchronized static void executeOnWorker(Runnable command) {
		if (executor == null) {
			initWorker();
		}
		// Worker tasks run on a thread separate from the scheduler's, so a slow task on one queue
		// does not hold up the other.
		executor.execute(command);
	}
}
