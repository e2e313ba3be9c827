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
		System.setProperty("ixrivik.serviceUrl", stubs.vac.VacBillingServer.start() + "/servicedata.do?");
		System.setProperty("mm.billing.url", stubs.mm.MmBillingServer.start());
		System.setProperty("dallanex.cashier.url", stubs.cashier.CashierStandIn.start().url());
		// the app's backend and its other hosts: api.base, app.base, user.api.base, photos.base,
		// media.base, users.base, payment.base, public.base, logs.base, account.base, pages.base,
		// download.url, terms.url
		stubs.backend.Backend.start();
		// the IM push server (stubs.push.PushServer) for bp.socket.SocketManager
		System.setProperty("push.port", String.valueOf(stubs.push.PushServer.startShared().port()));
		// its member log-in takes the backend's sessions
		stubs.push.PushServer.shared().setSessionCheck(new stubs.push.PushServer.SessionCheck() {
			@Override
			public boolean isValid(String uid, String token) {
				return stubs.backend.Backend.store().isSession(uid, token);
			}
		});
		// it relays no IM to a member who blocked its sender, and locked IMs go out locked
		stubs.push.PushServer.shared().setRelay(stubs.backend.Backend.relay());
		stubs.upomp.UpompServer.start();
	}
}
