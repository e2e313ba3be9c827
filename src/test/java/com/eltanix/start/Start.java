package com.eltanix.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app's launcher activity (or the activity named in the first
 * argument) with its Application under Robolectric, against the stand-in servers, and follows
 * the screens it opens. Further arguments are user steps (see {@link StartRun}).
 *   mvn -q test-compile exec:java@start [-Dactivity=...] [-Dsteps="click:index_login;..."]
 */
public final class Start {

	private Start() {
	}

	public static void main(String[] args) {
		if (args.length > 0 && args[0].length() > 0) {
			System.setProperty("start.activity", args[0]);
		}
		Result result = JUnitCore.runClasses(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric's main thread is not a daemon: end the JVM here, with the result as exit code.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
