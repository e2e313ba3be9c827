package com.eltanix.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the start command (not a surefire test: its name does not end in
 * Test). It starts the stand-in servers, launches the activity, runs the main looper as a device
 * would, follows each activity that is started, prints its name and saves target/start-N-Name.png;
 * the services that the app starts run too ({@link Device}).
 * Steps, separated by ';' in the system property "steps", stand for the user:
 *   click:ID  text:ID=VALUE  item:ID=POSITION  item:@TEXT  touch:ID  back  restart  wait:MS
 *   sim:IMSI (a ready SIM card, through Robolectric's telephony shadow)  wifi (the device is on Wi-Fi)
 *   located:PROVINCE,CITY,DISTRICT (where the device is: the region the location service gives the app)
 *   prefs:NAME (prints what the app keeps in its preferences file NAME)
 *   page:ID=N (a pager swiped to page N)  tap:ID[=X,Y] (a finger's tap at the view's centre, or at X,Y of it)
 *   longitem:@TEXT (a long press on the list row showing that text)
 *   member:MOBILE=PASSWORD[=GENDER][,FIELD=VALUE...] (another member's phone signs up: a man,
 *     gender 1, unless GENDER 0 is given; fields such as nickname=NAME replace the defaults;
 *     photo=RRGGBB gives an avatar, talk=TEXT a talk at the device's location)
 *   reply:MOBILE=TEXT (that member comments on and likes the newest talk of another member)
 *   visit:MOBILE (that member views the profile of the member logged in here)
 *   verified:MOBILE (the member's real name is verified)
 *   doubletap:ID (two taps at the view's centre)  drag:ID=X,Y,DX,DY (a finger drags from X, Y of the view)
 *   select:ID=TEXT (a spinner set to the entry showing that text)
 *   pick:RRGGBB (the picture picker that the top screen opened hands a picture back)
 *   camera:RRGGBB (the camera app that the top screen opened writes a picture to the output asked for, through {@link DeviceMedia})
 *   js:BRIDGE.METHOD=ARG,ARG (the shown web page's script calls its bridge, as its buttons do)
 *   link:ADDRESS (on the shown web page, loaded, a link or a form's GET submit to the address, absolute or
 *     relative to the page, is tapped: see {@link #link(String)})
 *   installed:PACKAGE (the device installs that app, as after its download, and broadcasts it)
 *   open:CLASS (another screen is opened, as a notification's or a banner's tap opens it, with the extras)
 *   im:MOBILE=PASSWORD=TEXT (that member, on another phone, sends an IM to the member logged in here)
 *   hi:MOBILE=PASSWORD=TEXT (that member, on another phone, says hi to the member logged in here)
 *   notification (a tap on the newest notification)  hold:ID=MS (a finger held on the view; the
 *     microphone hears a tone)
 *   list:ID=N (a list scrolled to row N)  contact:NAME=NUMBER (in the address book)
 *   secure:NAME=NUMBER (a device setting)  services (the services the app started run now; each
 *     step's end runs them too)
 * where ID is the name of an R.id, a number (a view id set in code), or @TEXT (or a TEXT that
 * is no id name): the view showing that text or hint (item:@TEXT picks the list row showing it; touch taps a view as a finger
 * would, for views that act on touch). Extras for the first activity's intent come from the
 * system property "extras": KEY=VALUE pairs separated by ';'.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRun {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** An activity started for a result: the starter and the request code. */
	private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<Activity, Object[]>();
	private Object[] pendingResult;
	private int shots;
	private int toasts;
	/** Other members' phones by mobile (step member). */
	private final java.util.Map<String, Phone> phones = new java.util.HashMap<String, Phone>();
	/** The last intent without a component (a picker or the camera) and the screen that started it. */
	private Intent picker;
	private Activity pickerOwner;

	@Test
	public void start() throws Exception {
		stubs.StandIns.startAll();
		Device.microphone();
		DeviceMedia.install();
		String name = System.getProperty("start.activity", "com.eltanix.activity.StartActivity");
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		launch(firstIntent(name));
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.length() > 0) {
				System.out.println("step: " + step);
				perform(step, name);
			}
		}
	}

	/** The intent that starts the first activity, with the extras of the property "extras". */
	private static Intent firstIntent(String name) throws ClassNotFoundException {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(name));
		for (String pair : System.getProperty("extras", "").split(";")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return intent;
	}

	private Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause();
		}
		stack.add(controller);
		if (pendingResult != null) {
			resultTo.put(controller.get(), pendingResult);
			pendingResult = null;
		}
		controller.setup();
		Device.top(controller.get());
		System.out.println("screen: " + cls.getSimpleName());
		// The screen as it first shows (a splash moves on before the looper settles).
		ShadowLooper.idleMainLooper();
		shoot(false);
		follow();
	}

	/** Runs the looper a while, then opens each activity that was started meanwhile, in order. */
	private void follow() throws Exception {
		settle(1500);
		if (Device.runServices() > 0) {
			settle(1500);
		}
		List<Intent> started = new ArrayList<Intent>();
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(stack)) {
			for (Intent i = shadowOf(c.get()).getNextStartedActivity(); i != null; i = shadowOf(c.get()).getNextStartedActivity()) {
				started.add(i);
				if (i.getComponent() == null) {
					// the started list is shared by all screens: the top one started it
					picker = i;
					pickerOwner = top();
				}
			}
		}
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			started.add(i);
		}
		java.util.Map<Intent, Integer> codes = new java.util.IdentityHashMap<Intent, Integer>();
		for (ShadowActivity.IntentForResult r = shadowOf(app).getNextStartedActivityForResult(); r != null; r = shadowOf(app).getNextStartedActivityForResult()) {
			codes.put(r.intent, r.requestCode);
		}
		dropFinished();
		boolean launched = false;
		for (Intent next : started) {
			if (next.getComponent() != null && !next.getComponent().getPackageName().equals(app.getPackageName())) {
				System.out.println("  another app opens: " + next.getComponent().flattenToShortString());
			} else if (next.getComponent() != null) {
				Activity parent = top();
				if (codes.containsKey(next) && parent != null) {
					// started for a result: it goes back to the starter when this screen finishes
					pendingResult = new Object[] { parent, codes.get(next) };
				}
				launch(next);
				launched = true;
			}
		}
		if (!launched) {
			shoot(true);
		}
	}

	private void dropFinished() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing() && i < stack.size()) {
				stack.get(i).pause().stop().destroy();
				stack.remove(i);
				Object[] to = resultTo.remove(a);
				if (to != null && !((Activity) to[0]).isFinishing()) {
					shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).resume();
			Device.top(top());
		}
	}

	/** Lets background work finish and delayed messages fire, for about the given time. */
	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			Device.idle(50);
			Thread.sleep(20);
		}
		Device.idle(0);
	}

	private void perform(String step, String first) throws Exception {
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		if (verb.equals("wait")) {
			settle(Long.parseLong(arg));
		} else if (verb.equals("back")) {
			top().onBackPressed();
		} else if (verb.equals("restart")) {
			Device.stopServices();
			while (!stack.isEmpty()) {
				stack.remove(stack.size() - 1).pause().stop().destroy();
			}
			launch(firstIntent(first));
			return;
		} else if (verb.equals("click")) {
			View v = find(arg);
			v.performClick();
		} else if (verb.equals("page")) {
			String[] kv = arg.split("=", 2);
			((android.support.v4.view.ViewPager) find(kv[0])).setCurrentItem(Integer.parseInt(kv[1]));
		} else if (verb.equals("list")) {
			// A list scrolled so that row N is at the top.
			String[] kv = arg.split("=", 2);
			((android.widget.AbsListView) find(kv[0])).setSelection(Integer.parseInt(kv[1]));
		} else if (verb.equals("tap")) {
			// A finger's tap at the view's centre (or at X,Y of it: tap:ID=X,Y), sent through the
			// window as the screen would.
			View v = find(arg.split("=")[0]);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			float x = at[0] + (arg.contains("=") ? Float.parseFloat(arg.split("=")[1].split(",")[0]) : v.getWidth() / 2f);
			float y = at[1] + (arg.contains("=") ? Float.parseFloat(arg.split("=")[1].split(",")[1]) : v.getHeight() / 2f);
			View root = v.getRootView();
			long now = android.os.SystemClock.uptimeMillis();
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		} else if (verb.equals("im")) {
			// Another member's client sends an IM to the member logged in here: MOBILE=PASSWORD=TEXT
			String[] f = arg.split("=", 3);
			stubs.backend.Member from = stubs.backend.Backend.store().find(f[0]);
			String to = com.eltanix.BaiheApplication.getCurrentUser().getUid();
			com.google.gson.JsonObject info = new com.google.gson.JsonObject();
			info.addProperty("uid", from.uid);
			info.addProperty("nickname", from.get("nickname"));
			info.addProperty("iconurl", from.get("url"));
			info.addProperty("sex", from.get("gender"));
			info.addProperty("age", "");
			info.addProperty("isRealname", "0");
			info.addProperty("citycode", from.get("city"));
			info.addProperty("sourceId", from.uid);
			info.addProperty("destId", to);
			com.google.gson.JsonObject body = new com.google.gson.JsonObject();
			body.addProperty("type", 1);
			body.addProperty("text", f[2]);
			body.add("userInfo", info);
			PushPeer peer = new PushPeer(from, f[1]);
			System.out.println("  IM from " + from.uid + " taken: " + peer.sendIm(from.uid, to, body.toString()));
			peer.close();
		} else if (verb.equals("hi")) {
			// Another member's phone says hi to the member logged in here: MOBILE=PASSWORD=TEXT
			String[] f = arg.split("=", 3);
			String from = stubs.backend.Backend.store().find(f[0]).uid;
			String to = com.eltanix.BaiheApplication.getCurrentUser().getUid();
			java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(com.eltanix.ServerSettings
					.get("api.base") + "msg.php?act=sendMsg&sendMsgType=sendHi&pathid=1408010003&redBeanMsg=0&title=&sourceId="
					+ from + "&destId=" + to + "&content=" + java.net.URLEncoder.encode(f[2], "UTF-8")).openConnection();
			String[] session = PushPeer.session(f[0], f[1]).split(",");
			http.setRequestProperty("Cookie", "MobiAuthCookie=" + session[0] + "; AuthCookie=" + session[1]);
			System.out.println("  greeting from " + from + ": HTTP " + http.getResponseCode());
			http.disconnect();
		} else if (verb.equals("notification")) {
			// The user taps the newest notification: its intent is started.
			android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment
					.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
			all.get(all.size() - 1).contentIntent.send();
		} else if (verb.equals("reply")) {
			// MOBILE=TEXT: that member comments on the newest talk of another member and likes it
			String[] kv = arg.split("=", 2);
			String talk = phones.get(kv[0]).newestOtherTalk();
			phones.get(kv[0]).publish(kv[1], talk, null, null);
			phones.get(kv[0]).like(talk);
			return;
		} else if (verb.equals("visit")) {
			// MOBILE: that member opens the profile of the member logged in here
			phones.get(arg).view(com.eltanix.BaiheApplication.getCurrentUser().getUid());
			return;
		} else if (verb.equals("pick")) {
			// RRGGBB: the gallery hands back a picture, a gradient from that colour
			pick(Integer.parseInt(arg, 16));
		} else if (verb.equals("camera")) {
			// RRGGBB: the camera app that the top screen started writes a picture of that colour to the
			// output it was asked for (the media provider's URI of the app's file) and returns
			android.net.Uri output = picker.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
			java.io.OutputStream out = pickerOwner.getContentResolver().openOutputStream(output);
			out.write(picture(Integer.parseInt(arg, 16)));
			out.close();
			Intent request = picker;
			picker = null;
			shadowOf(pickerOwner).receiveResult(request, Activity.RESULT_OK, null);
		} else if (verb.equals("drag")) {
			// ID=X,Y,DX,DY: a finger pressed at X, Y of the view moves by DX, DY in ten steps and lifts
			String[] kv = arg.split("=", 2);
			View v = find(kv[0]);
			String[] n = kv[1].split(",");
			float x = Float.parseFloat(n[0]);
			float y = Float.parseFloat(n[1]);
			float dx = Float.parseFloat(n[2]);
			float dy = Float.parseFloat(n[3]);
			long now = android.os.SystemClock.uptimeMillis();
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 10; i++) {
				v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE,
						x + dx * i / 10, y + dy * i / 10, 0));
			}
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		} else if (verb.equals("verified")) {
			// MOBILE: the member's real name is verified, as the verification service records it
			stubs.backend.Backend.store().find(arg).fields.put("isRealname", "1");
			return;
		} else if (verb.equals("doubletap")) {
			// two taps 150 ms apart at the view's centre
			View v = find(arg);
			long now = android.os.SystemClock.uptimeMillis();
			for (int t = 0; t <= 150; t += 150) {
				v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + t, android.view.MotionEvent.ACTION_DOWN,
						v.getWidth() / 2f, v.getHeight() / 2f, 0));
				v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + t + 50, android.view.MotionEvent.ACTION_UP,
						v.getWidth() / 2f, v.getHeight() / 2f, 0));
			}
		} else if (verb.equals("wifi")) {
			Device.wifi();
		} else if (verb.equals("member")) {
			String[] kv = arg.split("=", 2);
			String[] given = kv[1].split(",");
			String[] password = given[0].split("=", 2);
			java.util.Map<String, String> fields = new java.util.HashMap<String, String>();
			fields.put("nickname", "ann");
			fields.put("gender", password.length > 1 ? password[1] : "1");
			fields.put("birthday", "1990-05-01");
			fields.put("city", "8611");
			for (int i = 1; i < given.length; i++) {
				fields.put(given[i].substring(0, given[i].indexOf('=')), given[i].substring(given[i].indexOf('=') + 1));
			}
			fields.put("mobile", kv[0]);
			fields.put("password", password[0]);
			String photo = fields.remove("photo");
			String talk = fields.remove("talk");
			Phone phone = Phone.signUp(fields);
			phones.put(kv[0], phone);
			System.out.println("  member " + phone.uid + " " + kv[0]);
			if (photo != null) {
				phone.avatar(picture(Integer.parseInt(photo, 16)));
			}
			if (talk != null) {
				String[] fix = com.eltanix.ServerSettings.get("device.location").split(",");
				phone.publish(talk, null, fix[0], fix[1]);
			}
		} else if (verb.equals("secure")) {
			// A device setting the user changed (Settings.Secure): NAME=NUMBER.
			String[] kv = arg.split("=", 2);
			android.provider.Settings.Secure.putInt(top().getContentResolver(), kv[0], Integer.parseInt(kv[1]));
			return;
		} else if (verb.equals("services")) {
			// The services the app started run now (each step's end runs them too).
			Device.runServices();
			settle(3000);
		} else if (verb.equals("contact")) {
			// A contact in the device's address book: NAME=NUMBER.
			String[] kv = arg.split("=", 2);
			DeviceContacts.add(kv[0], kv[1]);
			return;
		} else if (verb.equals("open")) {
			launch(firstIntent(arg));
			return;
		} else if (verb.equals("js")) {
			String call = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
			String[] args = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1).split(",", -1) : new String[0];
			Object bridge = shadowOf(webView(top().getWindow().getDecorView()))
					.getJavascriptInterface(call.substring(0, call.indexOf('.')));
			for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
				if (m.getName().equals(call.substring(call.indexOf('.') + 1)) && m.getParameterTypes().length == args.length) {
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						values[i] = m.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(args[i]) : args[i];
					}
					m.invoke(bridge, values);
				}
			}
		} else if (verb.equals("link")) {
			link(arg);
		} else if (verb.equals("installed")) {
			// PACKAGE: the device installs the app, with a launcher screen, and says so to the apps
			android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
			android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
			info.packageName = arg;
			shadowOf(app.getPackageManager()).installPackage(info);
			android.content.ComponentName main = new android.content.ComponentName(arg, arg + ".Main");
			android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + arg)));
		} else if (verb.equals("prefs")) {
			// what the app keeps in its preferences file ARG
			System.out.println("  prefs " + arg + ": " + new java.util.TreeMap<String, Object>(org.robolectric.RuntimeEnvironment
					.getApplication().getSharedPreferences(arg, 0).getAll()));
		} else if (verb.equals("located")) {
			// where the device is, as the location service would tell the app (its SDK is a stand-in)
			String[] region = arg.split(",", 3);
			com.eltanix.BaiheApplication.province = region[0];
			com.eltanix.BaiheApplication.city = region[1];
			com.eltanix.BaiheApplication.district = region[2];
		} else if (verb.equals("text")) {
			// ID=VALUE; by text, a field whose hint is TEXT comes before a label showing it, and
			// @TEXT#N names the Nth such field of the window
			String[] kv = arg.split("=", 2);
			String[] nth = kv[0].split("#(?=[0-9]+$)");
			View v = find(nth[0]);
			List<TextView> fields = new ArrayList<TextView>();
			fields(v.getRootView(), nth[0].replaceFirst("^@", ""), fields);
			int n = nth.length > 1 ? Integer.parseInt(nth[1]) : 1;
			if (fields.size() < n && n > 1) {
				throw new IllegalStateException("no field " + kv[0]);
			}
			((TextView) (fields.size() >= n ? fields.get(n - 1) : v)).setText(kv[1]);
		} else if (verb.equals("sim")) {
			insertSim(arg);
		} else if (verb.equals("hold")) {
			// A finger held on the view for MS milliseconds, then lifted (hold-to-talk).
			String[] kv = arg.split("=", 2);
			View v = find(kv[0]);
			long now = android.os.SystemClock.uptimeMillis();
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
			for (long end = System.currentTimeMillis() + Long.parseLong(kv[1]); System.currentTimeMillis() < end;) {
				Device.idle(0);
				Thread.sleep(20);
			}
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		} else if (verb.equals("touch")) {
			View v = find(arg);
			long now = android.os.SystemClock.uptimeMillis();
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		} else if (verb.equals("select")) {
			// ID=TEXT: a spinner (or other list) set to the entry showing that text
			String[] kv = arg.split("=", 2);
			AdapterView<?> list = (AdapterView<?>) find(kv[0]);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (String.valueOf(list.getAdapter().getItem(i)).equals(kv[1])) {
					list.setSelection(i);
				}
			}
		} else if (verb.equals("longitem")) {
			// @TEXT: a long press on the list row showing that text
			View row = find(arg);
			while (!(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
			}
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getAdapter().getItemId(position));
		} else if (verb.equals("item") && !arg.contains("=")) {
			View row = find(arg);
			while (!(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
			}
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		} else if (verb.equals("item")) {
			String[] kv = arg.split("=", 2);
			AdapterView<?> list = (AdapterView<?>) find(kv[0]);
			int position = Integer.parseInt(kv[1]);
			list.performItemClick(list.getAdapter().getView(position, null, list), position,
					list.getAdapter().getItemId(position));
		} else {
			throw new IllegalArgumentException("unknown step " + step);
		}
		follow();
	}

	/** A ready SIM card with this IMSI, through Robolectric's telephony shadow; the phone can text. */
	public static void insertSim(String imsi) throws ClassNotFoundException {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimSerialNumber("8986" + imsi);
		shadowOf(tm).setSubscriberId(imsi);
		// a phone with a SIM card sends text messages (the host has no SMS service: a stub answers)
		shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		Class<? extends android.os.IInterface> sms = Class.forName("com.android.internal.telephony.ISms").asSubclass(android.os.IInterface.class);
		org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", sms, org.robolectric.util.ReflectionHelpers.createDeepProxy(sms));
	}

	/** A JPEG picture: a gradient from the colour to white, left to right, with a dark band. */
	public static byte[] picture(int color) {
		Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < 360; y++) {
				int w = x * 255 / 479;
				int r = ((color >> 16 & 0xff) * (255 - w) + 255 * w) / 255;
				int g = ((color >> 8 & 0xff) * (255 - w) + 255 * w) / 255;
				int b = ((color & 0xff) * (255 - w) + 255 * w) / 255;
				bitmap.setPixel(x, y, y / 60 == 3 ? 0xff202020 : 0xff000000 | r << 16 | g << 8 | b);
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The picker that was started hands back a picture of that colour. */
	private void pick(int color) throws Exception {
		if (picker == null) {
			throw new IllegalStateException("no picker was started");
		}
		android.net.Uri output = picker.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		File file = output != null ? new File(output.getPath())
				: new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + shots + ".jpg");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(picture(color));
		out.close();
		Intent data = output != null ? null : new Intent().setData(android.net.Uri.fromFile(file));
		Intent request = picker;
		picker = null;
		shadowOf(pickerOwner).receiveResult(request, Activity.RESULT_OK, data);
	}

	/** The view with the given R.id name, in the showing dialog first, else in the top activity. */
	private View find(String idName) {
		Activity activity = top();
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		if (id == 0) {
			id = activity.getResources().getIdentifier(idName, "id", "android");
		}
		if (id == 0 && idName.matches("[0-9]+")) {
			id = Integer.parseInt(idName);
		}
		if (id == 0 && !idName.startsWith("@")) {
			idName = "@" + idName;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View v = idName.startsWith("@") ? withText(dialog.getWindow().getDecorView(), idName.substring(1))
					: dialog.getWindow().getDecorView().findViewById(id);
			if (v != null) {
				return v;
			}
		}
		// a popup window's views (the window manager's roots that are sub-windows, as a popup is)
		java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(
				android.view.WindowManagerGlobal.getInstance(), "mViews");
		for (int i = roots.size() - 1; i >= 0; i--) {
			View root = roots.get(i);
			int type = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type;
			if (type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
					&& type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW && root.isShown()) {
				View v = idName.startsWith("@") ? withText(root, idName.substring(1)) : root.findViewById(id);
				if (v != null) {
					return v;
				}
			}
		}
		View v = idName.startsWith("@") ? withText(activity.getWindow().getDecorView(), idName.substring(1))
				: activity.getWindow().getDecorView().findViewById(id);
		if (v == null) {
			throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
		}
		return v;
	}

	/**
	 * A link to the address tapped on the shown web view (Robolectric's follows none): the page
	 * shown is fetched first and its client told it finished; then, as the web engine does, the
	 * client is asked about the link, and an address it loads or lets load is fetched with the
	 * web view's cookies, a redirect being asked of the client again.
	 */
	private void link(String address) throws Exception {
		android.webkit.WebView view = webView(top().getWindow().getDecorView());
		android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
		String url = shadowOf(view).getLastLoadedUrl();
		fetch(url);
		client.onPageFinished(view, url);
		url = new java.net.URL(new java.net.URL(url), address).toString();
		while (url != null) {
			if (!client.shouldOverrideUrlLoading(view, url)) {
				view.loadUrl(url);
			} else if (!url.equals(shadowOf(view).getLastLoadedUrl())) {
				return;
			}
			String next = fetch(url);
			if (next == null) {
				client.onPageFinished(view, url);
			}
			url = next;
		}
	}

	/** Fetches the address with the web views' cookies: the address it redirects to, or null for a page. */
	private static String fetch(String url) throws Exception {
		java.net.URL u = new java.net.URL(url);
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(new java.net.URI(u.getProtocol(),
				u.getAuthority(), u.getPath(), u.getQuery(), null).toASCIIString()).openConnection();
		http.setInstanceFollowRedirects(false);
		String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
		if (cookies != null) {
			http.setRequestProperty("Cookie", cookies);
		}
		int status = http.getResponseCode();
		String location = http.getHeaderField("Location");
		http.disconnect();
		System.out.println("  web page " + url + ": HTTP " + status);
		if (status >= 400) {
			throw new IllegalStateException("web page " + url + ": HTTP " + status);
		}
		return status / 100 == 3 ? new java.net.URL(u, location).toString() : null;
	}

	/** The first shown web view under root. */
	private static android.webkit.WebView webView(View root) {
		if (root instanceof android.webkit.WebView && root.isShown()) {
			return (android.webkit.WebView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			android.webkit.WebView v = webView(((ViewGroup) root).getChildAt(i));
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The first shown view under root whose text or hint is text; a button first. */
	private static View withText(View root, String text) {
		View button = withText(root, text, true);
		return button != null ? button : withText(root, text, false);
	}

	private static View withText(View root, String text, boolean button) {
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && (!button || root instanceof android.widget.Button)
				&& (text.equals(String.valueOf(((TextView) root).getText()).trim())
				|| text.equals(String.valueOf(((TextView) root).getHint())))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text, button);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Adds the shown editable fields under root whose hint is hint, in order (step text:). */
	private static void fields(View root, String hint, List<TextView> found) {
		if (root.isShown() && root instanceof android.widget.EditText
				&& hint.equals(String.valueOf(((TextView) root).getHint()))) {
			found.add((TextView) root);
		}
		for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			fields(((ViewGroup) root).getChildAt(i), hint, found);
		}
	}

	/** Saves the top screen (and a showing dialog); with {@code dump}, prints its views too. */
	private void shoot(boolean dump) throws Exception {
		if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
			toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
			System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
		Activity activity = top();
		if (activity == null) {
			return;
		}
		save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName(), dump);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog", dump);
		}
	}

	private void save(View root, String name, boolean dump) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// A first frame starts drawable animations (such as a tab's fade), as on a device; the
		// saved frame is drawn once they have run.
		root.draw(new Canvas(bitmap));
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		root.draw(new Canvas(bitmap));
		File dir = new File("target").getAbsoluteFile();
		dir.mkdirs();
		File png = new File(dir, "start-" + (++shots) + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  saved " + png);
		if (dump) {
			dump(root, "    ");
		}
	}

	private static void dump(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof android.widget.Checkable) {
			text += ((android.widget.Checkable) view).isChecked() ? " [on]" : " [off]";
		}
		String id = "";
		if (view.getId() > 0 && view.getId() < 0x01000000) {
			id = " #" + view.getId();
		} else if (view.getId() > 0) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = "";
			}
		}
		if (text.length() > 0 || id.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
