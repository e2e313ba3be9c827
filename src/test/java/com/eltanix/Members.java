package com.eltanix;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.eltanix.start.Device;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Test helper: members of the backend stand-in (each with a mobile of its own, as all tests share
 * one stand-in), logged in through the request layer as the log-in screen does, and the device's
 * state that the push connection needs (Wi-Fi, a clock past the last connect).
 */
public final class Members {

	public static final String PASSWORD = "secret9";
	private static int count;
	private static long clockHours;

	private Members() {
	}

	/** A new member on the stand-in with this nickname and gender ("0" woman, "1" man). */
	public static synchronized Member signUp(String nickname, String gender) throws IOException {
		stubs.StandIns.startAll();
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("nickname", nickname);
		fields.put("gender", gender);
		fields.put("birthday", "1990-05-01");
		return Backend.store().register("1375" + String.format("%07d", ++count), PASSWORD, fields);
	}

	/**
	 * Logs the member on through HttpWorkFactory and keeps the account as LoginHandler does (the
	 * saved uid, the member's database, the session cookies); the app's next request loads them.
	 */
	public static LoginResult logIn(Member member) throws Exception {
		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin(member.get("mobile"), PASSWORD, "0", "0",
				"imei", null, null, null, null);
		BaiheApplication.setLoginResult(user);
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), user.getUid());
		BaiheApplication.databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication(), user.getUid());
		BaiheApplication.databaseHelper.saveLogin(member.get("mobile"), PASSWORD, user.getUid(), true);
		return user;
	}

	/**
	 * Puts the device on Wi-Fi and sets its clock an hour past where the last call set it (a test runs for minutes at most; each starts at 0),
	 * so that the push connect (which waits 8 s after the last connect of the process) needn't wait.
	 */
	public static synchronized void onWifi() {
		Device.wifi();
		clockHours++;
		ShadowSystemClock.advanceBy(Duration.ofMillis(clockHours * 3600000L - android.os.SystemClock.elapsedRealtime()));
	}
}
