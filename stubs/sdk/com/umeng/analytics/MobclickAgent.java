package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's event call (an outside analytics service). The app
 * only reports named events to it; this stand-in writes each event to the device log and sends
 * nothing anywhere.
 */
public final class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	/** Records one occurrence of the named event. */
	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}
}
