package com.eltanix.bp.client;

import android.os.Handler;

/**
 * Holds the handler of the open chat screen (and of the photo voice recorder): the push receiver
 * and the voice upload and download services report to it. Same shape as HandlerHolder, which
 * holds the member profile's handler.
 */
public final class ClientHolder {

	private static ClientHolder instance = null;
	private Handler handler;

	public static synchronized ClientHolder getInstance() {
		if (instance == null) {
			instance = new ClientHolder();
		}
		return instance;
	}

	public static ClientHolder get() {
		return getInstance();
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void registerHandler(Handler handler) {
		setHandler(handler);
	}

	public final Handler getHandler() {
		return handler;
	}
}
