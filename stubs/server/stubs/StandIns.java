package stubs;

import java.io.IOException;

/**
 * Stand-in: starts every replacement server of stubs/server on a free loopback port and points
 * the app's server settings (system properties read by com.eltanix.ServerSettings) at them.
 * Tests and the start call {@link #startAll()} once per JVM.
 */
public final class StandIns {

	private static boolean started;

	private StandIns() {
	}

	public static synchronized void startAll() throws IOException {
		if (started) {
			return;
		}
		started = true;
		stubs.upomp.UpompServer.start();
	}
}
