package com.tencent.weibo.f;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth helper (sign-in service, not rebuilt). There is no
 * sign-in page: the URL is a blank page saying so, and nobody gets signed in.
 */
public final class b {

	private b() {
	}

	/** The sign-in page for the token. */
	public static String a(a oauth) {
		return "data:text/html,not%20signed%20in";
	}

	/** Reads "access_token=...&openid=..." from the redirect into the token; false if absent. */
	public static boolean a(String params, a oauth) {
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			if ("access_token".equals(key)) {
				oauth.accessToken = pair.substring(eq + 1);
			} else if ("openid".equals(key)) {
				oauth.openId = pair.substring(eq + 1);
			}
		}
		return oauth.accessToken.length() > 0;
	}
}
