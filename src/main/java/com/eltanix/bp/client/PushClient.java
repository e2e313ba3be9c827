package com.eltanix.bp.client;

import android.os.Handler;

/**
 * Holds the home screen's handler: the push receiver hands it each IM that arrives while the
 * app runs (what 20), and saves and notifies instead when no home screen has set one.
 */
public final class PushClient {

	private static PushClient instance = null;
	private Handler handler;

	public static synchronized PushClient getInstance() {
		if (instance == null) {
			instance = new PushClient();
		}
		return instance;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final Handler getHandler() {
		return handler;
	}
}
