package com.d.a;

/** Stand-in for the Sina Weibo SDK's access token (sign-in service, not rebuilt). */
public class a {
	private final String token;
	private final String secret;
	private long expiresIn;

	public a(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** Sets the lifetime from the "expires_in" text; a bad text leaves it unset. */
	public void a(String expires) {
		try {
			expiresIn = Long.parseLong(expires);
		} catch (NumberFormatException e) {
			expiresIn = 0;
		}
	}

	public String a() {
		return token;
	}

	public String c() {
		return secret;
	}
}
