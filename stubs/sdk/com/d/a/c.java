package com.d.a;

/** Stand-in for the Sina Weibo SDK's request listener (sign-in service, not rebuilt). */
public interface c {
	/** The request's reply. */
	void a(String response);

	void a(o error);
}
