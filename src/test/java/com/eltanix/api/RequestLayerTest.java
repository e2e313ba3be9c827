package com.eltanix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.AppTestRunner;
import com.eltanix.R;
import com.eltanix.activity.RegisterInputAgeActivity;
import com.eltanix.activity.StartActivity;
import com.eltanix.activity.VersionPopupActivity;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.eltanix.start.Phone;
import com.eltanix.task.AsyncRequestController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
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
 * The request layer against the backend stand-in: the start stores the server's global config and
 * opens the update popup for a newer release; sign-up and log-on keep the session cookies and send
 * them back; a failed request shows the app's own error text.
 */
@RunWith(AppTestRunner.class)
public class RequestLayerTest {

	/** The member whose session cookies came with the last probe request. */
	private static volatile Member seen;

	@BeforeClass
	public static void startBackend() throws Exception {
		stubs.StandIns.startAll();
		Backend.start().route("api/index.php?act=probe", new Route() {
			@Override
			public Reply handle(Call call) {
				seen = call.member();
				return Reply.ok(0);
			}
		});
	}

	/** Messages that reach a handler on the main looper, by what. */
	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			received.add(Message.obtain(message));
		}
	};

	private Message await(int what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			for (Message m : received) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no message " + what);
	}

	@Test
	public void startStoresTheServersGlobalConfig() throws Exception {
		Backend.store().setConfig("im_gift_push_title", "礼物到了");
		final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("baihe_globle_config", 0);
		Robolectric.buildActivity(StartActivity.class).setup();
		Phone.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(stored.contains("config_updatetime"));
			}
		});
		assertEquals("礼物到了", stored.getString("im_gift_push_title", null));
		assertEquals("1,5,10", stored.getString("im_red_bean_select_count", null));
	}

	@Test
	public void newerReleaseOnTheServerOpensTheUpdatePopup() throws Exception {
		String installed = Backend.store().releaseVersion;
		Backend.store().releaseVersion = "9.1";
		try {
			final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			final Intent[] popup = new Intent[1];
			Phone.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Intent next = shadowOf(start).getNextStartedActivity();
					if (next != null && next.getComponent().getClassName().equals(VersionPopupActivity.class.getName())) {
						popup[0] = next;
					}
					return Boolean.valueOf(popup[0] != null);
				}
			});
			assertNotNull(popup[0]);
			Robolectric.buildActivity(VersionPopupActivity.class, popup[0]).setup();
			TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_title);
			assertEquals("发现新版本9.1", title.getText().toString());
		} finally {
			Backend.store().releaseVersion = installed;
		}
	}

	@Test
	public void signUpThenLogOnKeepsTheCookiesAndSendsThemBack() throws Exception {
		String mobile = Phone.newMobile();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AsyncRequestController().executeRequest(activity, 0, signUp(mobile, "secret1"), handler);
		LoginResult registered = (LoginResult) await(0).obj;
		assertEquals("ann", registered.getNickname());

		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin(mobile, "secret1",
				"0", "0", "imei", null, null, null, null);
		assertEquals(registered.getUid(), user.getUid());
		Member member = Backend.store().find(user.getUid());
		assertEquals(member, seenBy(appRequester()));

		// the app keeps the cookies; a later requester (next start) sends them from the database
		BaiheApplication.setLoginResult(user);
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), user.getUid());
		BaiheApplication.databaseHelper = new DatabaseHelper(activity, user.getUid());
		BaiheApplication.databaseHelper.saveLogin(mobile, "secret1", user.getUid(), true);
		assertTrue(ScreenUtil.isCookieSet(AppConfig.getPreferences()));
		assertEquals(member, seenBy(new HttpRequester()));
	}

	@Test
	public void failedRequestShowsTheAppsErrorText() throws Exception {
		System.setProperty("backend.fail", "api/index.php?act=ChangeEmail");
		try {
			RegisterInputAgeActivity screen = Robolectric.buildActivity(RegisterInputAgeActivity.class).setup().get();
			screen.findViewById(R.id.register_male).performClick();
			Phone.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return Boolean.valueOf(ShadowToast.getTextOfLatestToast() != null);
				}
			});
			assertEquals("网络异常或者服务器错误", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());
		} finally {
			System.clearProperty("backend.fail");
		}
	}

	@Test
	public void failedRepliesGiveTheirConnectionsBack() throws Exception {
		// more error replies than the client has connections (20): each one is given back
		for (int i = 0; i < 25; i++) {
			try {
				appRequester().getRequest(new ArrayList<NameValuePair>(), AppConfig.apiBaseUrl + "index.php?act=none");
				fail("an error reply is an HttpException");
			} catch (org.apache.http.HttpException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
			}
		}
		// so is a failed upload's (an album photo)
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		System.setProperty("backend.fail", "photos/photograph/uploadMobileFile.do");
		try {
			for (int i = 0; i < 25; i++) {
				assertNull(HttpWorkFactory.getInstance().uploadPhoto(photo.getPath(), "1", "1", "ann"));
			}
		} finally {
			System.clearProperty("backend.fail");
		}
		assertNotNull(HttpWorkFactory.getInstance().checkAppVersion().getLastVersion());
	}

	@Test
	public void failedDownloadsGiveTheirConnectionsBackAndAMissingFolderIsAnIOException() throws Exception {
		Backend.start().route("media/probe.php", new Route() {
			@Override
			public Reply handle(Call call) {
				return Reply.bytes(new byte[] { 1, 2, 3 });
			}
		});
		String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		for (int i = 0; i < 25; i++) {
			assertNull(appRequester().downloadFile("gone", AppConfig.mediaBaseUrl + "Audio_Voice/get.php", files));
			try {
				appRequester().downloadFile("v1", AppConfig.mediaBaseUrl + "probe.php", files + "/no-such-folder");
				fail("a file that can't be made is an IOException");
			} catch (FileNotFoundException expected) {
			}
		}
		assertNotNull(HttpWorkFactory.getInstance().checkAppVersion().getLastVersion());
	}

	/** The member the stand-in sees behind a probe request sent by {@code requester}. */
	private static Member seenBy(HttpRequester requester) throws Exception {
		seen = null;
		requester.getRequest(new ArrayList<NameValuePair>(), AppConfig.apiBaseUrl + "index.php?act=probe");
		return seen;
	}

	/** The requester that HttpWorkFactory's ApiClient holds, with the client's cookie store. */
	private static HttpRequester appRequester() throws Exception {
		java.lang.reflect.Field worker = HttpWorkFactory.class.getDeclaredField("worker");
		worker.setAccessible(true);
		java.lang.reflect.Field requester = ApiClient.class.getDeclaredField("requester");
		requester.setAccessible(true);
		return (HttpRequester) requester.get(worker.get(HttpWorkFactory.getInstance()));
	}

	private static String[] signUp(String mobile, String password) {
		return new String[] { mobile, password, "ann", "1", "3", "2", "0", "1990-05-01", "165", "8611",
				"hello", "116.4", "39.9", "1", "Ann", "tag" };
	}
}
