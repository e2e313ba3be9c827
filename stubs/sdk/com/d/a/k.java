package com.d.a;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK's client singleton (sign-in service, not rebuilt). Nobody is
 * ever signed in here: authorizing answers the listener with an error and every API call throws.
 */
public final class k {

	/** The API base the app appends its paths to. */
	public static String a = "https://api.weibo.invalid/2/";

	private static k instance;
	private a token;

	private k() {
	}

	public static synchronized k a() {
		if (instance == null) {
			instance = new k();
		}
		return instance;
	}

	/** The app key, sent as "source". */
	public static String c() {
		return "";
	}

	/** The app secret the token is paired with. */
	public static String d() {
		return "";
	}

	public void a(a accessToken) {
		token = accessToken;
	}

	/** The current token; an empty one when nobody is signed in. */
	public a b() {
		return token != null ? token : new a("", "");
	}

	/** Opens the sign-in; answers not signed in. */
	public void a(Context context, n listener) {
		listener.a(new d("not signed in"));
	}

	/** Calls the API; nobody is signed in, so it always fails. */
	public String a(Context context, String url, p params, String method) throws o {
		throw new o("not signed in");
	}
}
