package com.eltanix.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.bp.client.PushClient;
import com.eltanix.bp.messaging.HeartbeatScheduler;
import com.eltanix.bp.service.RegistrationService;
import com.eltanix.start.Device;
import com.eltanix.start.Phone;
import com.eltanix.start.PushPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Member;
import stubs.push.PushServer;

/**
 * The push connection as the home screen starts it after log-in (PushService stopped and
 * registered again, then started): the member's push log-in with the backend session, the
 * heartbeat, an IM that another member sends arriving as a notification that opens the chat
 * list, an IM without a body notifying while no home screen takes the IMs, and the log-in again
 * after the server dropped the connection.
 */
@RunWith(AppTestRunner.class)
public class PushConnectionTest {

	private Member me;
	private Member other;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		Phone.onWifi();
		// the scheduler keeps the alarm service of the process it first ran in (a test's application)
		ReflectionHelpers.setStaticField(HeartbeatScheduler.class, "alarmManager", null);
		ReflectionHelpers.setStaticField(HeartbeatScheduler.class, "wakeupIntent", null);
		me = Phone.member(Phone.newMobile(), Phone.PASSWORD, "安娜", "0");
		// a woman, named as no other test names one: the home page lists the men of all tests by name
		other = Phone.member(Phone.newMobile(), Phone.PASSWORD, "志远", "0");
		Phone.logIn(me.get("mobile"), Phone.PASSWORD);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		Device.top(home.get());
		Device.runServices();
	}

	@After
	public void tearDown() throws Exception {
		home.pause().stop().destroy();
		Device.stopServices();
		waitFor(me.uid, false);
	}

	@Test
	public void homeScreenLogsThePushServiceInWithTheSession() throws Exception {
		waitFor(me.uid, true);
	}

	@Test
	public void eachHeartbeatIsAnsweredAndTheNextIsArmedAtTheServersInterval() throws Exception {
		waitFor(me.uid, true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		PushServer.shared().setHeartbeatSeconds(77);
		try {
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			long fired = SystemClock.elapsedRealtime();
			alarm.operation.send();
			long next = 0;
			for (int i = 0; i < 300 && next != fired + 77000; i++) {
				Device.idle(0);
				Thread.sleep(10);
				ShadowAlarmManager.ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
				next = armed == null ? 0 : armed.triggerAtTime;
			}
			assertEquals(fired + 77000, next);
		} finally {
			PushServer.shared().setHeartbeatSeconds(50);
		}
	}

	@Test
	public void imFromAnotherMemberNotifiesAndTheNotificationOpensTheChatList() throws Exception {
		waitFor(me.uid, true);
		String body = "{\"type\":1,\"text\":\"你好\",\"userInfo\":{\"uid\":" + other.uid
				+ ",\"nickname\":\"志远\",\"iconurl\":\"\",\"age\":\"30\",\"sex\":\"0\"}}";
		PushPeer peer = new PushPeer(other, Phone.PASSWORD);
		assertTrue(peer.sendIm(other.uid, me.uid, body));
		peer.close();
		NotificationManager nm = awaitNotification();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("the app acknowledged it", 0, PushServer.shared().heldFor(me.uid));

		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		home.newIntent(open);
		View row = null;
		for (int i = 0; i < 100 && row == null; i++) {
			Device.idle(50);
			Thread.sleep(20);
			row = withText(home.get().getWindow().getDecorView(), "志远");
		}
		assertTrue("the chat list shows the sender", row != null);

		// a tap on the row asks for the chat's rights and opens the chat with the sender
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Intent chat = null;
		for (int i = 0; i < 200 && chat == null; i++) {
			Device.idle(0);
			Thread.sleep(20);
			chat = shadowOf(home.get()).getNextStartedActivity();
		}
		assertEquals(MsgIMActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(other.uid, chat.getStringExtra("destId"));
	}

	@Test
	public void imWithoutABodyWhileNoHomeTakesThemStillNotifies() throws Exception {
		// no home screen takes the IMs (the app is not running): the receiver keeps it and notifies
		PushClient.getInstance().setHandler(null);
		RegistrationService.broadcastMessage("", new String[] { other.uid, me.uid, null,
				String.valueOf(System.currentTimeMillis() / 1000), "1", "1", "m-no-body" }, "imMsgFromServer");
		NotificationManager nm = awaitNotification();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void logsInAgainAfterTheServerDrops() throws Exception {
		waitFor(me.uid, true);
		PushServer.shared().dropConnections();
		waitFor(me.uid, false);
		// the receive loop's read fails and it connects again: device auth, then log-in
		Phone.onWifi();
		waitFor(me.uid, true);
	}

	/** The notification manager once it shows a notification, or after three seconds. */
	private static NotificationManager awaitNotification() throws InterruptedException {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 300 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			Device.idle(0);
			Thread.sleep(10);
		}
		return nm;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(String uid, boolean loggedIn) throws InterruptedException {
		for (int i = 0; i < 1500 && PushServer.shared().isLoggedIn(uid) != loggedIn; i++) {
			Thread.sleep(10);
			Device.idle(0);
		}
		assertEquals(loggedIn, PushServer.shared().isLoggedIn(uid));
	}
}
