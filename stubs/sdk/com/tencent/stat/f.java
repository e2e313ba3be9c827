package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tencent analytics SDK's short-named event entry (an outside analytics
 * service): a(context, event, value) records one event. It writes to the device log only and
 * sends nothing anywhere.
 */
public final class f {

	private f() {
	}

	/** Records the named event with its value. */
	public static void a(Context context, String eventId, String value) {
		Log.d("StatService", "event " + eventId + " " + value);
	}
}
