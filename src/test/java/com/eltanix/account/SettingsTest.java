package com.eltanix.account;

import static com.eltanix.account.MyProfileTest.awaitToast;
import static com.eltanix.account.MyProfileTest.idle;
import static com.eltanix.account.MyProfileTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.R;
import com.eltanix.activity.AboutBaiheActivity;
import com.eltanix.activity.FeedbackActivity;
import com.eltanix.activity.SettingActivity;
import com.eltanix.activity.ShareSendAllMsgActivity;
import com.eltanix.activity.ShowAddressBookActivity;
import com.eltanix.activity.VersionPopupActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.customview.SwitchButton;
import com.eltanix.service.VersionLoadService;
import com.eltanix.start.DeviceContacts;
import com.eltanix.start.StartRun;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Settings from the screens: the message alert switch is kept, invite texts the checked contacts
 * of the address book, feedback is sent, about shows the version, and a newer version is
 * downloaded to a file (only when installs from outside the market are allowed).
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	@Test
	public void messageAlertSwitchIsKeptAfterARestart() throws Exception {
		logIn("13800000201");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SwitchButton alert = (SwitchButton) settings.findViewById(R.id.messageAlertSwitchButton);
		assertTrue(alert.isChecked());
		alert.performClick();
		idle(20);
		assertFalse(alert.isChecked());

		SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((SwitchButton) next.findViewById(R.id.messageAlertSwitchButton)).isChecked());
		assertFalse(AppConfig.getPreferences().getBoolean("messageAlertSwitch", true));
	}

	@Test
	public void inviteTextsTheCheckedContacts() throws Exception {
		Member me = logIn("13800000202");
		StartRun.insertSim("460010123456789");
		DeviceContacts.add("张三", "139-0000-0201");
		DeviceContacts.add("李四", "13900000202");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_invite).performClick();
		Intent invite = shadowOf(settings).getNextStartedActivity();
		ShowAddressBookActivity book = Robolectric.buildActivity(ShowAddressBookActivity.class, invite).setup().get();
		ListView list = book.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			idle(1);
		}
		assertTrue(list.getAdapter().getCount() >= 2);
		int zhang = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			zhang = "张三".equals(((com.eltanix.entitypojo.NameValue) list.getAdapter().getItem(i)).getName()) ? i : zhang;
		}
		list.performItemClick(list.getAdapter().getView(zhang, null, list), zhang, zhang);
		book.findViewById(R.id.btn_invite).performClick();
		awaitToast(book.getString(R.string.get_beans_succeed));

		Intent send = shadowOf(book).getNextStartedActivity();
		assertEquals("13900000201", send.getStringExtra("phones"));
		ShareSendAllMsgActivity sms = Robolectric.buildActivity(ShareSendAllMsgActivity.class, send).setup().get();
		sms.findViewById(R.id.share_send_allmsg_ok_btn).performClick();
		awaitToast("已发送完成");
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("13900000201", sent.getDestinationAddress());
		assertTrue(sent.getParts().get(0).startsWith("世上真的有这样的奇迹"));
		for (int i = 0; i < 100 && !"13900000201".equals(me.get("invited")); i++) {
			idle(1);
		}
		assertEquals("13900000201", me.get("invited"));
	}

	@Test
	public void feedbackWithTextIsSent() throws Exception {
		Member me = logIn("13800000203");
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText("希望增加视频聊天");
		screen.findViewById(R.id.submit).performClick();
		awaitToast("提交成功,感谢您的支持!");
		assertEquals("希望增加视频聊天", me.get("feedback.last"));
		assertEquals("", ((EditText) screen.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutBaiheActivity about = Robolectric.buildActivity(AboutBaiheActivity.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
	}

	@Test
	public void newerVersionIsDownloadedToAFile() throws Exception {
		String current = Backend.store().releaseVersion;
		Backend.store().releaseVersion = "9.2";
		try {
			downloadNewerVersion("9.2");
		} finally {
			Backend.store().releaseVersion = current;
		}
	}

	@Test
	public void newerVersionServedInChunksToGetOnlyIsDownloaded() throws Exception {
		String current = Backend.store().releaseVersion;
		String url = System.getProperty("download.url");
		HttpServer mirror = chunkedGetOnlyMirror(url);
		Backend.store().releaseVersion = "9.3";
		System.setProperty("download.url", "http://127.0.0.1:" + mirror.getAddress().getPort() + "/baihe.apk");
		try {
			downloadNewerVersion("9.3");
		} finally {
			Backend.store().releaseVersion = current;
			System.setProperty("download.url", url);
			mirror.stop(0);
		}
	}

	/** A file server as many are: the stand-in's download, to GET only, sent chunked (no length). */
	private static HttpServer chunkedGetOnlyMirror(final String download) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (!"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
			} else {
				try (java.io.InputStream in = new URL(download).openStream()) {
					byte[] file = in.readAllBytes();
					exchange.sendResponseHeaders(200, 0);
					exchange.getResponseBody().write(file);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private static void downloadNewerVersion(String version) throws Exception {
		Intent intent = new Intent().putExtra("version", HttpWorkFactory.getInstance().checkAppVersion());
		Application app = RuntimeEnvironment.getApplication();

		// installs from outside the market are off: the popup offers the settings, nothing is loaded
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
		Robolectric.buildActivity(VersionPopupActivity.class, intent).setup();
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本" + version, ((TextView) update.findViewById(R.id.common_dialog_title)).getText().toString());
		update.findViewById(R.id.common_dialog_left).performClick();
		assertNull(shadowOf(app).getNextStartedService());

		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
		VersionPopupActivity popup = Robolectric.buildActivity(VersionPopupActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_left).performClick();
		assertTrue(popup.isFinishing());
		Intent load = shadowOf(app).getNextStartedService();
		Robolectric.buildService(VersionLoadService.class, load).create().startCommand(0, 1);
		File apk = new File(AppConfig.getFileUtils().createDirectory("baihe/apk"), "baihe_" + version + ".apk");
		for (int i = 0; i < 200 && !"新版本下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
			idle(1);
		}
		assertTrue(apk.exists());
		ZipFile zip = new ZipFile(apk);
		String release = new java.util.Scanner(zip.getInputStream(zip.getEntry("release.txt")), "UTF-8").nextLine();
		zip.close();
		assertEquals("com.eltanix " + version, release);
	}
}
