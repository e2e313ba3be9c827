package com.eltanix.start;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Another member's phone, for the start and the tests: it signs up at the backend stand-in and
 * then uses the backend's own routes over HTTP, with its session cookies, as that member's app
 * would (an avatar, a talk, a comment and a like on someone's talk, a look at a profile). For the
 * tests it also logs this phone's app in (through the request layer or the log-in screen), puts
 * the device on Wi-Fi for the push connection and waits for the app's background work.
 */
public final class Phone {

	/** The password of the members that {@link #fields} describes. */
	public static final String PASSWORD = "pw";
	private static int made;
	private static long clockHours;

	public final String uid;
	private final String cookies;

	private Phone(String uid, String cookies) {
		this.uid = uid;
		this.cookies = cookies;
	}

	/** Signs a member up with these sign-up fields (mobile, password, nickname, gender, birthday, city...). */
	public static Phone signUp(Map<String, String> fields) throws Exception {
		stubs.StandIns.startAll();
		HttpURLConnection c = open("api.base", "index.php?act=reg", null);
		send(c, "application/x-www-form-urlencoded", form(fields).getBytes("UTF-8"));
		StringBuilder cookies = new StringBuilder();
		for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
			for (String cookie : "Set-Cookie".equalsIgnoreCase(header.getKey()) ? header.getValue()
					: java.util.Collections.<String>emptyList()) {
				cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.substring(0, cookie.indexOf(';')));
			}
		}
		JSONObject reply = new JSONObject(read(c));
		if (reply.getInt("code") != 0) {
			throw new IOException(reply.optString("msg"));
		}
		return new Phone(reply.getJSONObject("ret").getString("uid"), cookies.toString());
	}

	/**
	 * A member signed up from these fields, with the app logged in as them through its request
	 * layer, kept as the log-in screen keeps an account (current member, saved uid, member
	 * database with the session cookies).
	 */
	public static Phone logInHere(Map<String, String> fields) throws Exception {
		Phone phone = signUp(fields);
		logIn(fields);
		return phone;
	}

	/** The app logged in as that member (mobile, password of the fields), as logInHere does. */
	public static void logIn(Map<String, String> fields) throws Exception {
		logIn(fields.get("mobile"), fields.get("password"));
	}

	/** The app logged in with this mobile and password, as logInHere does. */
	public static void logIn(String mobile, String password) throws Exception {
		com.eltanix.model.LoginResult user = (com.eltanix.model.LoginResult) com.eltanix.api.HttpWorkFactory.getInstance()
				.userLogin(mobile, password, "116.3975", "39.9087", "imei", null, null, null, null);
		com.eltanix.BaiheApplication.setLoginResult(user);
		com.eltanix.ScreenUtil.saveUid(com.eltanix.AppConfig.getPreferences().edit(), user.getUid());
		com.eltanix.BaiheApplication.databaseHelper = new com.eltanix.database.DatabaseHelper(
				org.robolectric.RuntimeEnvironment.getApplication(), user.getUid());
		com.eltanix.BaiheApplication.databaseHelper.saveLogin(mobile, password, user.getUid(), true);
		com.eltanix.BaiheApplication.loggedIn = true;
	}

	/** A mobile number that no other test of this JVM uses. */
	public static synchronized String newMobile() {
		return String.format("137%04d%04d", Integer.valueOf((int) (System.currentTimeMillis() / 1000 % 10000)),
				Integer.valueOf(++made));
	}

	/**
	 * A member signed up with this mobile, password, nickname and gender ("0" woman, "1" man), born
	 * 1990-05-01, in no city (so no search by place finds them): the backend stand-in's record.
	 */
	public static Member member(String mobile, String password, String nickname, String gender) throws Exception {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("mobile", mobile);
		fields.put("password", password);
		fields.put("nickname", nickname);
		fields.put("gender", gender);
		fields.put("birthday", "1990-05-01");
		String uid = signUp(fields).uid;
		return Backend.store().find(uid);
	}

	/** Logs in on the log-in screen; the screen it started (Home on success), or null. */
	public static Intent logInOnScreen(String mobile, String password) throws Exception {
		Activity screen = Robolectric.buildActivity(com.eltanix.activity.EasyLoginActivity.class).setup().get();
		((EditText) screen.findViewById(com.eltanix.R.id.phoneEditText)).setText(mobile);
		((EditText) screen.findViewById(com.eltanix.R.id.passwordEditText)).setText(password);
		screen.findViewById(com.eltanix.R.id.loginbutton).performClick();
		return nextStarted(screen);
	}

	/** Runs the main looper, with short real pauses for background requests, until done holds (5 s at most). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call().booleanValue(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
		}
	}

	/** The next activity that {@code from} started, waiting for it; null if none came. */
	public static Intent nextStarted(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
				return Boolean.valueOf(next[0] != null);
			}
		});
		return next[0];
	}

	/**
	 * Puts the device on Wi-Fi and sets its clock an hour past where the last call set it (a test
	 * runs for minutes at most; each starts at 0), so that the push connect (which waits 8 s after
	 * the last connect of the process) needn't wait.
	 */
	public static synchronized void onWifi() {
		Device.wifi();
		clockHours++;
		ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(clockHours * 3600000L - android.os.SystemClock.elapsedRealtime()));
	}

	/** Sign-up fields: mobile, password "pw", the nickname, gender ("0" woman, "1" man), birthday, city code. */
	public static Map<String, String> fields(String mobile, String nickname, String gender, String birthday, String city) {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("mobile", mobile);
		fields.put("password", PASSWORD);
		fields.put("nickname", nickname);
		fields.put("gender", gender);
		fields.put("birthday", birthday);
		fields.put("city", city);
		fields.put("height", "170");
		fields.put("marriage", "1");
		fields.put("longitude", "116.3975");
		fields.put("latitude", "39.9087");
		return fields;
	}

	/** Uploads a picture (JPEG bytes) as this member's avatar. */
	public void avatar(byte[] jpeg) throws Exception {
		String boundary = "----phone" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file(1)\"; filename=\"a.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		body.write(jpeg);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		HttpURLConnection c = open("photos.base", "photograph/mainPhoto.do?method=uploadMainPhoto", cookies);
		send(c, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		if (!"1".equals(read(c).trim())) {
			throw new IOException("avatar refused");
		}
	}

	/** Publishes a talk (or, with reMsgid, comments on that talk); the fields as the app sends them. */
	public void publish(String content, String reMsgid, String latitude, String longitude) throws Exception {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("content", content);
		fields.put("reMsgid", reMsgid == null ? "0" : reMsgid);
		if (latitude != null) {
			fields.put("latitude", latitude);
			fields.put("longitude", longitude);
			fields.put("location", "");
		}
		call("ss.php?act=sendSs", fields);
	}

	/** The newest talk in the whole country that is not this member's: its id, or null. */
	public String newestOtherTalk() throws Exception {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("page", "1");
		fields.put("type", "1");
		JSONArray talks = new JSONObject(call("ss.php?act=getOneCity", fields)).getJSONObject("ret").getJSONArray("result");
		for (int i = 0; i < talks.length(); i++) {
			if (!uid.equals(talks.getJSONObject(i).getString("uid"))) {
				return talks.getJSONObject(i).getString("id");
			}
		}
		return null;
	}

	/** Likes the talk. */
	public void like(String talkId) throws Exception {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("msgid", talkId);
		call("ss.php?act=ding", fields);
	}

	/** Opens that member's profile, as the profile screen does (load, then log the view). */
	public void view(String otherUid) throws Exception {
		Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("uid", otherUid);
		call("index.php?act=getprofile", fields);
		fields.clear();
		fields.put("user_id", otherUid);
		call("index.php?act=addViewMe", fields);
	}

	/** Posts the fields to an "act=" route of the API host; the reply, refused unless its code is 0. */
	private String call(String path, Map<String, String> fields) throws Exception {
		HttpURLConnection c = open("api.base", path, cookies);
		send(c, "application/x-www-form-urlencoded", form(fields).getBytes("UTF-8"));
		String reply = read(c);
		if (new JSONObject(reply).getInt("code") != 0) {
			throw new IOException(reply);
		}
		return reply;
	}

	private static HttpURLConnection open(String host, String path, String cookies) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(host) + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		return c;
	}

	private static void send(HttpURLConnection c, String type, byte[] body) throws Exception {
		c.setRequestProperty("Content-Type", type);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
	}

	private static String read(HttpURLConnection c) throws Exception {
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	private static String form(Map<String, String> fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(f.getValue(), "UTF-8"));
		}
		return form.toString();
	}
}
