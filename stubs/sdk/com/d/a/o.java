package com.d.a;

/** Stand-in for the Sina Weibo SDK's API error (sign-in service, not rebuilt). */
public class o extends Exception {
	public o(String message) {
		super(message);
	}
}
