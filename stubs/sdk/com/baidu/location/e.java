package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK's location client (a device service, not rebuilt): it keeps
 * the options it is given and never reports a position.
 */
public class e {
	private j option;

	public e(Context context) {
	}

	/** Sets the request options. */
	public void a(j locOption) {
		option = locOption;
	}

	/** Starts locating; there is no location service here, so nothing is reported. */
	public void b() {
	}
}
