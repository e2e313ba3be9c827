package com.eltanix.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;

/**
 * Times one action of the app (module m1 image load, m2 photo upload, m3 log-in; event d1..d3)
 * and sends the record, with the client's environment, to the log beacon
 * ({@link HttpWorkFactory#reportLog}). The send runs on the caller's thread; a failed send is
 * only logged.
 *
 * <p>Callers name the three operations in several ways: {@link #report} (also trackEvent,
 * record, logEvent, log, reportUpload), {@link #encode} (also createEventId, format,
 * formatTime, formatValue, formatTimestamp, encodeTimestamp, digest) and {@link #getClientInfo}
 * (also contextInfo, getDeviceInfo, getEnvironmentInfo, getNetworkType, getPageName,
 * getPageSource).
 */
public class StatsTracker {

	private static final String TAG = "StatsTracker";

	private final Context context;

	public StatsTracker(Context context) {
		this.context = context;
	}

	/**
	 * Sends one record: the module and event codes, the event id, the start and end times (ms),
	 * the duration, the size in bytes and the client info, joined by "|".
	 */
	public void report(String module, String event, String eventId, long start, long end, long size,
			String clientInfo) {
		String record = module + "|" + event + "|" + eventId + "|" + start + "|" + end + "|"
				+ (end - start) + "|" + size + "|" + clientInfo;
		try {
			HttpWorkFactory.getInstance().reportLog(AppConfig.getInstance().getVersion(), record);
		} catch (Exception e) {
			Log.w(TAG, "stats not sent: " + e);
		}
	}

	/** A short id for an event: the MD5 hex of the given text (callers pass the time in ms). */
	public static String encode(String text) {
		return Encrypter.md5(text);
	}

	/** The client's environment: platform, model, system version, network type and screen. */
	public static String getClientInfo(Context context) {
		return "android," + Build.MODEL + "," + Build.VERSION.RELEASE + ",net"
				+ CommonUtils.getNetworkType(context) + "," + context.getClass().getSimpleName();
	}

	// The other names callers use for the three operations above.

	public void trackEvent(String m, String e, String id, long start, long end, long size, String info) {
		report(m, e, id, start, end, size, info);
	}

	public void record(String m, String e, String id, long start, long end, long size, String info) {
		report(m, e, id, start, end, size, info);
	}

	public void logEvent(String m, String e, String id, long start, long end, long size, String info) {
		report(m, e, id, start, end, size, info);
	}

	public void log(String m, String e, String id, long start, long end, long size, String info) {
		report(m, e, id, start, end, size, info);
	}

	public void reportUpload(String m, String e, String id, long start, long end, long size, String info) {
		report(m, e, id, start, end, size, info);
	}

	public static String createEventId(String text) {
		return encode(text);
	}

	public static String format(String text) {
		return encode(text);
	}

	public static String formatTime(String text) {
		return encode(text);
	}

	public static String formatValue(String text) {
		return encode(text);
	}

	public static String formatTimestamp(String text) {
		return encode(text);
	}

	public static String encodeTimestamp(String text) {
		return encode(text);
	}

	public static String digest(String text) {
		return encode(text);
	}

	public static String contextInfo(Context context) {
		return getClientInfo(context);
	}

	public static String getDeviceInfo(Context context) {
		return getClientInfo(context);
	}

	public static String getEnvironmentInfo(Context context) {
		return getClientInfo(context);
	}

	public static String getNetworkType(Context context) {
		return getClientInfo(context);
	}

	public static String getPageName(Context context) {
		return getClientInfo(context);
	}

	public static String getPageSource(Context context) {
		return getClientInfo(context);
	}
}
