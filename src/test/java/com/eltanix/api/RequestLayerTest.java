package com.eltanix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.AppTestRunner;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.model.ApiResponse;
import com.eltanix.model.GlobalConfig;
import com.eltanix.model.LoginResult;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.RequestManager;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Call;
import stubs.backend.Member;
import stubs.backend.Reply;
import stubs.backend.Route;

/**
 * The request layer against the backend stand-in: the start's global config and version check,
 * sign-up and log-on with the session cookies, and what a refused or failed request gives.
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
	public void globalConfigIsFetchedAndOnlyWhenChanged() throws Exception {
		RequestManager.getInstance(RuntimeEnvironment.getApplication(), handler).request("");
		ApiResponse reply = (ApiResponse) await(104).obj;
		GlobalConfig config = (GlobalConfig) reply.result.get(0);
		assertEquals(3, config.adver_every_show_count);
		assertNotNull(config.update_time);

		received.clear();
		RequestManager.getInstance(RuntimeEnvironment.getApplication(), handler).request(config.update_time);
		assertEquals(0, ((ApiResponse) await(104).obj).result.size());
	}

	@Test
	public void versionCheckGivesTheServersLatestRelease() throws Exception {
		Backend.store().releaseVersion = "9.1";
		VersionInfo info = HttpWorkFactory.getInstance().checkAppVersion();
		assertEquals("9.1", info.getLastVersion());
		assertTrue(CommonUtils.isVersionGreater(info.getLastVersion(), AppConfig.getInstance().getVersion()));
		assertTrue(info.getUpdateUrl().startsWith(AppConfig.downloadUrl));
	}

	@Test
	public void signUpThenLogOnKeepsTheCookiesAndSendsThemBack() throws Exception {
		// no member's database is open yet (earlier tests of this JVM leave theirs in the static)
		BaiheApplication.databaseHelper = null;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AsyncRequestController().executeRequest(activity, 0, signUp("13800000001", "secret1"), handler);
		LoginResult registered = (LoginResult) await(0).obj;
		assertEquals("ann", registered.getNickname());

		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin("13800000001", "secret1",
				"0", "0", "imei", null, null, null, null);
		assertEquals(registered.getUid(), user.getUid());
		Member member = Backend.store().find(user.getUid());
		assertEquals(member, seenBy(appRequester()));

		// the app keeps the cookies; a later requester (next start) sends them from the database
		BaiheApplication.setLoginResult(user);
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), user.getUid());
		BaiheApplication.databaseHelper = new DatabaseHelper(activity, user.getUid());
		BaiheApplication.databaseHelper.saveLogin("13800000001", "secret1", user.getUid(), true);
		assertTrue(ScreenUtil.isCookieSet(AppConfig.getPreferences()));
		assertEquals(member, seenBy(new HttpRequester()));
	}

	@Test
	public void refusedLogOnGivesTheServersText() throws Exception {
		Object reply = HttpWorkFactory.getInstance().userLogin("13900000009", "wrong", "0", "0", "imei",
				null, null, null, null);
		assertEquals("用户名或密码错误", reply);
	}

	@Test
	public void failedRequestShowsTheAppsErrorText() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// code 13 (is the mobile free) has no route on the stand-in: HTTP 404
		new AsyncRequestController().executeRequest(activity, 13, new String[] { "13800000002" }, handler);
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertEquals("网络异常或者服务器错误", ShadowToast.getTextOfLatestToast());
		assertTrue(received.isEmpty());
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
