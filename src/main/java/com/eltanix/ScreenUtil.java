package com.eltanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * Screen metrics, and the preference entries that several screens share: the saved account
 * (whose uid names the member's database), the cookie flag, the recommendation filters of
 * RecommendCustomActivity, and whether the push connection is logged in.
 */
public final class ScreenUtil {

	/** The uid of the saved account; its database is named after it. */
	private static final String KEY_UID = "baihe_uid";

	/** True while the push connection's user log-in stands. */
	private static boolean loggedIn;

	private ScreenUtil() {
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/** Saves (or, with "", forgets) the account whose database the next start opens. */
	public static void saveUid(SharedPreferences.Editor editor, String uid) {
		editor.putString(KEY_UID, uid).commit();
	}

	/** The saved account's uid, which is its database name; "" when none is saved. */
	public static String getDatabaseName(SharedPreferences prefs) {
		return prefs.getString(KEY_UID, "");
	}

	/** True once the server's log-in cookies have been stored (HttpRequester sets it). */
	public static boolean isCookieSet(SharedPreferences prefs) {
		return prefs.getBoolean("baihe_cookie_isset", false);
	}

	/** Stores a flag in the app's preferences. */
	public static void putFlag(String key, boolean value) {
		AppConfig.getPreferences().edit().putBoolean(key, value).commit();
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn(boolean value) {
		loggedIn = value;
	}

	/** Recommend only members with their real name verified (RecommendCustomActivity). */
	public static boolean isRealNameRecommend(SharedPreferences prefs) {
		return prefs.getBoolean("realName", false);
	}

	/** Recommend newly registered members first. */
	public static boolean isRegisteTimeRecommend(SharedPreferences prefs) {
		return prefs.getBoolean("registime", false);
	}

	/** Recommend by marriage status. */
	public static boolean isMarriageRecommend(SharedPreferences prefs) {
		return prefs.getBoolean("merrige", false);
	}

	/** Show the recommendations as a list rather than a grid. */
	public static boolean isShowTypeRecommend(SharedPreferences prefs) {
		return prefs.getBoolean("showType", false);
	}

	/** The distance filter chosen (0 none, 1 or 5 km). */
	public static int getDistanceSetting(SharedPreferences prefs) {
		return prefs.getInt("distance", 0);
	}

	/** Notes whether the member's location changed since the region was last asked about. */
	public static void setLocationChanged(SharedPreferences prefs, boolean changed) {
		prefs.edit().putBoolean("location_changed", changed).commit();
	}

	/**
	 * Whether the background log-in may run on this network type (AppConfig.getNetworkType()):
	 * any active network, not none (-1).
	 */
	public static boolean isNetworkAllowed(int networkType) {
		return networkType != -1;
	}
}
