/*
 * Wraps the private "global" SharedPreferences for push settings: heartbeat interval, client,
 * device and server identifiers, the auth flag, the last version, and two app maps. Every accessor
 * fetches the preferences again from the application context, and every writer uses commit, which
 * writes synchronously. The registered and subscribed app maps are stored as JSON object strings
 * through savePreference and loadPreference.
 */
package com.eltanix.bp.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltanix.BaiheApplication;
import com.eltanix.ServerSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceUtil {

	private static final String PREFERENCE_NAME = "global";

	public static int getHeartBeatInterval() {
		SharedPreferences prefs = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns 50 when heart_beat_interval has never been stored.
		return prefs.getInt("heart_beat_interval", 50);
	}

	public static void setHeartBeatInterval(int interval) {
		SharedPreferences prefs = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit blocks until the value is written, and its success flag is ignored here.
		prefs.edit().putInt("heart_beat_interval", interval).commit();
	}

	public static String getClientId() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns null when client_id is absent; this class has no setter for it.
		return sp.getString("client_id", null);
	}

	public static void setDeviceId(String deviceId) {
		BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString("device_id", deviceId).commit();
	}

	public static String getDeviceId() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString("device_id", null);
	}

	public static void setDeviceKey(String key) {
		BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString("device_key", key).commit();
	}

	public static String getDeviceKey() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString("device_key", null);
	}

	public static void setServerIp(String ip) {
		BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString("server_ip", ip).commit();
	}

	public static String getServerIp() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Falls back to the push host of the settings file, used before any lookup has saved one.
		return sp.getString("server_ip", ServerSettings.get("push.host"));
	}

	public static Boolean isDeviceAuth() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns a boxed Boolean that is false when device_auth is absent; this class never
		// writes the key.
		return sp.getBoolean("device_auth", false);
	}

	private static void savePreference(String key, Map<String, String> values) {
		// A map {pkg=1} is stored as the string {"pkg":"1"}, and the whole JSON, including every
		// value, goes to the debug log.
		final String json = new JSONObject(values).toString();
		DebugLog.debug("PreferenceUtil", "saved " + key + ":" + json);
		BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, json).commit();
	}

	private static Map<String, String> loadPreference(String key) {
		final String json = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
		                    .getString(key, "{}");
		final Map<String, String> map = new HashMap<>(8);
		try {
			final JSONObject jo = new JSONObject(json);
			for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
				final String temp = it.next();
				// getString coerces each value to a string, so numbers or booleans stored in the
				// JSON still load.
				map.put(temp, jo.getString(temp));
			}
		} catch (JSONException e) {
			// Malformed stored JSON is logged, and the map is returned empty or with only the
			// entries read before the failure.
			e.printStackTrace();
		}
		DebugLog.debug("PreferenceUtil", "load " + key + " as " + map);
		return map;
	}

	public static void setRegisteredApps(Map<String, String> apps) {
		savePreference("registered_apps", apps);
	}

	public static Map<String, String> getRegisteredApps() {
		return loadPreference("registered_apps");
	}

	public static void setSubscribedApps(Map<String, String> apps) {
		savePreference("subscribed_apps", apps);
	}

	public static Map<String, String> getSubscribedApps() {
		return loadPreference("subscribed_apps");
	}

	public static String getLastVersion() {
		final SharedPreferences sp = BaiheApplication.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns "1" when last_version is absent; this class has no setter for it.
		return sp.getString("last_version", "1");
	}
}
