package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.bp.service.RegistrationService;
import com.eltanix.data.MessageTemplateDialog;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.fragment.ActivFragment;
import com.eltanix.fragment.AppRecommendFragment;
import com.eltanix.fragment.BuyFragment;
import com.eltanix.fragment.DiscussFragment;
import com.eltanix.fragment.GratuitousTaskFragment;
import com.eltanix.fragment.HelpFragment;
import com.eltanix.fragment.LoveMeetFragment;
import com.eltanix.fragment.MessageFragment;
import com.eltanix.fragment.MyProfileFragment;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.fragment.SearchFragment;
import com.eltanix.model.LoginResult;
import com.eltanix.start.Phone;
import com.eltanix.start.PushPeer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Call;
import stubs.backend.Member;
import stubs.backend.Reply;
import stubs.backend.Route;

/**
 * The home shell after log-in: it opens on the recommend page; the sliding menu opens and shuts
 * and each of its items switches the page, also when the server sends a plain message for the
 * menu's pictures; a message pushed by the server shows on the menu and the page's top bar, and
 * its unread count on the menu, where picking the message page again keeps it and loads its chat
 * list again; a notification's extras switch the page.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class HomeShellTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	/** Signs a member up on the backend and logs on, keeping the account as the app does. */
	private static LoginResult logIn(String mobile) throws Exception {
		HttpWorkFactory.getInstance().userRegister(new String[] { mobile, "secret1", "ann", "1", "3", "2",
				"0", "1990-05-01", "165", "8611", "hello", "116.4", "39.9", "1", "Ann", "tag" });
		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin(mobile, "secret1", "0", "0",
				"imei", null, null, null, null);
		BaiheApplication.setLoginResult(user);
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), user.getUid());
		BaiheApplication.databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication(), user.getUid());
		return user;
	}

	/** Runs the main looper for about the given time while background work goes on. */
	private static void settle(int millis) throws InterruptedException {
		for (int t = 0; t < millis; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	private static HomeActivity home(Intent intent) throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		settle(300);
		return home;
	}

	/**
	 * The home a test opened goes on loading after its last step: its results are let in before
	 * the test ends, so that none lays out a screen while the next test's application starts.
	 */
	@After
	public void letLateResultsIn() throws InterruptedException {
		settle(1000);
	}

	/** The device's task list: Home is in front. */
	private static void putInFront(HomeActivity home) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(home, HomeActivity.class);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
				Collections.singletonList(task));
	}

	/** The push service hands on an IM "你好" from member "from" to the user; style sets msgStyle and tplFree. */
	private static void relayIm(String from, LoginResult user, int style, String messageId) {
		String content = "{\"type\":1,\"text\":\"你好\",\"msgStyle\":" + style + ",\"tplFree\":" + style
				+ ",\"userInfo\":{\"uid\":\"" + from + "\","
				+ "\"nickname\":\"bob\",\"iconurl\":\"\",\"age\":\"30\",\"isRealname\":\"0\",\"sex\":\"1\","
				+ "\"citycode\":\"8611\",\"destId\":\"" + user.getUid() + "\",\"sourceId\":\"" + from + "\"}}";
		RegistrationService.broadcastMessage("baihe", new String[] { from, user.getUid(), content,
				String.valueOf(System.currentTimeMillis() / 1000), "1", "1", messageId }, "imMsgFromServer");
	}

	private static String title(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.content_frame).findViewById(R.id.topbar_title)).getText().toString();
	}

	@Test
	public void logInOpensHomeOnTheRecommendPage() throws Exception {
		HttpWorkFactory.getInstance().userRegister(new String[] { "13800000401", "secret1", "ann", "1", "3", "2",
				"0", "1990-05-01", "165", "8611", "hello", "116.4", "39.9", "1", "Ann", "tag" });
		EasyLoginActivity login = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEditText)).setText("13800000401");
		((EditText) login.findViewById(R.id.passwordEditText)).setText("secret1");
		login.findViewById(R.id.loginbutton).performClick();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			settle(50);
			next = shadowOf(login).getNextStartedActivity();
		}
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = home(next);
		assertTrue(home.menuFragment.getCurrentFragment() instanceof RecommendFragment);
		assertEquals("推荐", title(home));
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void menuOpensAndShutsAndEachItemSwitchesThePage() throws Exception {
		logIn("13800000402");
		HomeActivity home = home(new Intent());
		Class<?>[] pages = { RecommendFragment.class, MessageFragment.class, DiscussFragment.class,
				SearchFragment.class, BuyFragment.class, ActivFragment.class, LoveMeetFragment.class,
				GratuitousTaskFragment.class, AppRecommendFragment.class, HelpFragment.class };
		View menu = home.menuFragment.getView();
		for (int item = pages.length - 1; item >= 0; item--) {
			home.findViewById(R.id.content_frame).findViewById(R.id.topbarleftBtn).performClick();
			settle(300);
			assertTrue(home.getSlidingMenu().isMenuShowing());
			menu.findViewById(item).performClick();
			settle(300);
			assertFalse(home.getSlidingMenu().isMenuShowing());
			assertEquals(pages[item], home.menuFragment.getCurrentFragment().getClass());
			assertTrue(((Fragment) home.menuFragment.getCurrentFragment()).isVisible());
		}
		menu.findViewById(R.id.firstLinearLayout).performClick();
		settle(300);
		assertEquals(MyProfileFragment.class, home.menuFragment.getCurrentFragment().getClass());
	}

	@Test
	public void menuIconsSentAsAPlainMessageLeaveTheMenuAsWithNone() throws Exception {
		logIn("13800000407");
		Route icons = Backend.start().route("api/index.php?act=getMenuIcon", new Route() {
			@Override
			public Reply handle(Call call) {
				return Reply.ok("暂无图标");
			}
		});
		try {
			HomeActivity home = home(new Intent());
			settle(1000);
			assertFalse(ShadowToast.showedToast("网络异常或者服务器错误"));
			View menu = home.menuFragment.getView();
			assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_activ_adver).getVisibility());
			assertEquals(View.GONE, menu.findViewById(R.id.iv_activ_adver_have_time).getVisibility());
			home.toggle();
			settle(300);
			menu.findViewById(1).performClick();
			settle(300);
			assertEquals(MessageFragment.class, home.menuFragment.getCurrentFragment().getClass());
		} finally {
			Backend.start().route("api/index.php?act=getMenuIcon", icons);
		}
	}

	@Test
	public void pushedMessageShowsOnTheMenuAndItsCountOnceMessagesArePicked() throws Exception {
		LoginResult user = logIn("13800000403");
		HomeActivity home = home(new Intent());
		View menu = home.menuFragment.getView();
		menu.findViewById(1).performClick();
		settle(300);
		home.toggle();
		settle(300);
		putInFront(home);
		// the push service hands on an IM that the server relayed from another member
		Member bob = Phone.member(Phone.newMobile(), "secret1", "bob", "1");
		PushPeer phoneOfBob = new PushPeer(bob, "secret1");
		assertTrue(phoneOfBob.sendIm(bob.uid, user.getUid(), "{\"type\":1,\"text\":\"你好\"}"));
		phoneOfBob.close();
		relayIm(bob.uid, user, 0, "m1");
		settle(500);
		TextView notice = (TextView) menu.findViewById(R.id.tv_new_msg);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("你有新消息", notice.getText().toString());

		menu.findViewById(1).performClick();
		settle(500);
		TextView count = (TextView) menu.findViewById(R.id.tv_no_read_msg_count);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("1", count.getText().toString());
		assertEquals(View.GONE, notice.getVisibility());
		// the message page stays, and its chat list is loaded again with the new chat
		for (int t = 0; t < 5000 && MailTest.withText(home.getWindow().getDecorView(), "bob") == null; t += 100) {
			settle(100);
		}
		assertTrue(MailTest.withText(home.getWindow().getDecorView(), "bob") != null);
	}

	@Test
	public void pushedTemplateMessagePopsUpWithTheDefaultText() throws Exception {
		LoginResult user = logIn("13800000406");
		HomeActivity home = home(new Intent());
		putInFront(home);
		// Home is in front, on the recommend page; the server relays a template IM (msgStyle 1, tplFree 1)
		relayIm("778", user, 1, "m2");
		settle(500);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof MessageTemplateDialog);
		assertTrue(popup.isShowing());
		assertEquals("你有新消息", ((TextView) popup.findViewById(R.id.tv_message_template_text)).getText().toString());
	}

	@Test
	public void notificationExtrasSwitchThePage() throws Exception {
		logIn("13800000404");
		HomeActivity home = home(new Intent().putExtra("NOTTIFICATION_FROM_TAB", "13"));
		for (int i = 0; i < 100 && !(home.menuFragment.getCurrentFragment() instanceof LoveMeetFragment); i++) {
			settle(50);
			Thread.sleep(20);
		}
		assertEquals(LoveMeetFragment.class, home.menuFragment.getCurrentFragment().getClass());
		assertEquals("见见", title(home));
	}

	@Test
	public void notificationOpensTheWelcomeScreenWhenThePasswordIsNotKept() throws Exception {
		logIn("13800000405");
		AppConfig.getPreferences().edit().putBoolean("save_password_or_not", false).commit();
		HomeActivity home = home(new Intent().putExtra("NOTTIFICATION_FROM_TAB", "13"));
		assertEquals(IndexActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
