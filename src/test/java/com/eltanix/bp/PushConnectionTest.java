package com.eltanix.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.eltanix.AppConfig;
import com.eltanix.AppTestRunner;
import com.eltanix.BaiheApplication;
import com.eltanix.ServerSettings;
import com.eltanix.bp.client.PushClient;
import com.eltanix.bp.service.PushService;
import com.eltanix.model.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import stubs.StandIns;
import stubs.push.PushServer;

/**
 * The push connection that PushService starts: it registers the device, logs the member in on
 * the push server, receives an IM that another member sends (handing it on as the
 * com.eltanix.HUDEE_MESSAGE broadcast and acknowledging it), and logs in again after the server
 * dropped it.
 */
@RunWith(AppTestRunner.class)
public class PushConnectionTest {

	private static final String ME = "20001";
	private static final String OTHER = "20002";
	private ServiceController<PushService> service;

	@Before
	public void setUp() throws Exception {
		StandIns.startAll();
		LoginResult me = new LoginResult();
		me.setUid(ME);
		BaiheApplication.setLoginResult(me);
		AppConfig.cookie = "session-" + ME;
		// HomeActivity is up and takes the IMs (as its onCreate does)
		PushClient.getInstance().setHandler(new Handler(Looper.getMainLooper()));
		RuntimeEnvironment.getApplication().getSharedPreferences("global", Context.MODE_PRIVATE).edit().clear().commit();
		// the connection waits 8 s after the last connect of this process
		ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
		service = Robolectric.buildService(PushService.class, new Intent("com.eltanix.intent.START_PUSH_SERVICE"))
				.create().startCommand(0, 1);
		waitFor(ME, true);
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		waitFor(ME, false);
	}

	@Test
	public void receivesAnImThatAnotherMemberSends() throws Exception {
		String body = "{\"type\":1,\"text\":\"你好\",\"userInfo\":{\"uid\":" + OTHER + ",\"nickname\":\"B\",\"iconurl\":\"\"}}";
		PushPeer other = new PushPeer(Integer.parseInt(ServerSettings.get("push.port")), OTHER, "session-" + OTHER);
		assertTrue(other.sendIm(OTHER, ME, body));
		Intent delivered = null;
		for (int i = 0; i < 300 && delivered == null; i++) {
			Thread.sleep(10);
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			for (Intent intent : sent) {
				if ("com.eltanix.HUDEE_MESSAGE".equals(intent.getAction()) && "imMsgFromServer".equals(intent.getStringExtra("tag"))) {
					delivered = intent;
				}
			}
		}
		assertTrue("the IM reaches the app", delivered != null);
		String[] msg = delivered.getStringArrayExtra("msg");
		assertEquals(OTHER, msg[0]);
		assertEquals(ME, msg[1]);
		assertEquals(body, msg[2]);
		for (int i = 0; i < 300 && PushServer.shared().heldFor(ME) > 0; i++) {
			Thread.sleep(10);
		}
		assertEquals("the app acknowledged it", 0, PushServer.shared().heldFor(ME));
		other.close();
	}

	@Test
	public void logsInAgainAfterTheServerDrops() throws Exception {
		PushServer.shared().dropConnections();
		waitFor(ME, false);
		// the receive loop's read fails and it connects again: device auth, then log-in
		ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
		waitFor(ME, true);
	}

	private static void waitFor(String uid, boolean loggedIn) throws InterruptedException {
		for (int i = 0; i < 1500 && PushServer.shared().isLoggedIn(uid) != loggedIn; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(loggedIn, PushServer.shared().isLoggedIn(uid));
	}
}
