package com.d.a;

import android.content.Context;

/** Stand-in for the Sina Weibo SDK's background request runner (sign-in service, not rebuilt). */
public class b {
	private final k client;

	public b(k client) {
		this.client = client;
	}

	/** Runs the request and answers the listener; nobody is signed in, so it answers the error. */
	public void a(Context context, String url, p params, String method, c listener) {
		try {
			listener.a(client.a(context, url, params, method));
		} catch (o e) {
			listener.a(e);
		}
	}
}
