package com.umeng.a;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the Umeng analytics SDK's short-named entry (an outside analytics service):
 * b = an event, a(context, event, count) = an event with its running count, a(context, text) =
 * a crash report. It writes to the device log only and sends nothing anywhere.
 */
public final class a_2 {

	private static final String TAG = "a_2";

	private a_2() {
	}

	/** Records one occurrence of the named event. */
	public static void b(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/** Records the named event with the count the app keeps for it. */
	public static void a(Context context, String eventId, int count) {
		Log.d(TAG, "event " + eventId + " count " + count);
	}

	/** Records a crash report (the text of the app's crash log). */
	public static void a(Context context, String report) {
		Log.d(TAG, "crash report of " + (report == null ? 0 : report.length()) + " chars");
	}
}
