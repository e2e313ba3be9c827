package com.eltanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eltanix.api.HttpWorkFactory;

import java.util.List;

/**
 * App-wide configuration: the server base URLs (from the server settings file), the app's
 * preferences, the request layer's singleton, the key of the saved password, and this client's
 * identity and location (the instance from {@link #getInstance()}).
 */
public final class AppConfig {

	/** Base of the main API ("index.php?act=..." and the other *.php routes). */
	public static final String apiBaseUrl = ServerSettings.get("api.base");
	/** Base of the app's web pages (charge, activities, help). */
	public static final String appBaseUrl = ServerSettings.get("app.base");

	/** Key that the saved log-in password is encrypted with. */
	public static final String passwordKey = "eltanix.saved.password";

	/** Preference flag set once a member has registered on this device. */
	public static final String registerFlag = "baihe_register_flag";

	/** The session cookie sent with the push log-in (HttpRequester fills it). */
	public static String cookie;

	private static List<?> cachedList;

	private static AppConfig instance;

	private double longitude;
	private double latitude;
	/** The city or area name of the last location fix. */
	private String location;
	/** The street of the last location fix, from the geocoder. */
	private String street;

	private AppConfig() {
	}

	/** This client: its version, channel and app id, and its last known location. */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** Base of the user API (sms codes, password reset, phone check). */
	public static String userApiBaseUrl() {
		return ServerSettings.get("user.api.base");
	}

	/** The app's shared preferences (the saved account, cookie flag, settings). */
	public static SharedPreferences getPreferences() {
		return BaiheApplication.appContext.getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);
	}

	/** The request layer, through which every screen reaches the server. */
	public static HttpWorkFactory getHttpWorkFactory() {
		return HttpWorkFactory.getInstance();
	}

	/** Starts a new server session: the next reply's cookies are kept again. */
	public static void resetSession() {
		cookie = null;
		BaiheApplication.isSetCookie = false;
	}

	/** Replaces the list kept for the logged-in member (null on log-out). */
	public static void setCachedList(List<?> list) {
		cachedList = list;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/** The installed version name. */
	public String getVersion() {
		try {
			Context context = BaiheApplication.appContext;
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The distribution channel, the manifest's UMENG_CHANNEL ("index##name"). */
	public String getChannel() {
		try {
			Context context = BaiheApplication.appContext;
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
			return channel == null ? "" : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app id that the server knows this client by: the channel's index before "##". */
	public String getAppId() {
		String channel = getChannel();
		int end = channel.indexOf("##");
		return end < 0 ? channel : channel.substring(0, end);
	}

	// Added for the home shell (shell area): bar heights, the recommendation cache, the last fix.

	private static int statusBarHeight;
	private static int topbarHeight;
	private android.location.Location lastLocation;

	/** The recommendation list kept for offline use, in the app's files folder. */
	public static String recommendCachePath = filesPath("recommend_cache");

	/** A file of the given name in the app's files folder (the working folder before the app runs). */
	public static String filesPath(String name) {
		Context context = BaiheApplication.appContext;
		return context == null ? name : new java.io.File(context.getFilesDir(), name).getPath();
	}

	/** The status bar's height in pixels, as the home screen measured it (0 before). */
	public static int getStatusBarHeight() {
		return statusBarHeight;
	}

	public static void setStatusBarHeight(int height) {
		statusBarHeight = height;
	}

	/** The screens' top bar height in pixels, as the home screen measured it (0 before). */
	public static int getTopbarHeight() {
		return topbarHeight;
	}

	public static void setTopbarHeight(int height) {
		topbarHeight = height;
	}

	/** The last location fix (the menu's location listener stores it). */
	public android.location.Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(android.location.Location location) {
		this.lastLocation = location;
	}
}
