package com.b.a.a.a;

import android.content.Context;

/**
 * Stand-in for an outside analytics and crash-report SDK that the app calls (crash logs and
 * counted events). The real SDK sends them to its vendor; this stand-in records nothing outside
 * the app and answers nothing.
 */
public final class c {

	private c() {
	}

	/** Reports a crash log. */
	public static void a(Context context, String log) {
	}

	/** Reports an event with a count. */
	public static void a(Context context, String event, int count) {
	}
}
