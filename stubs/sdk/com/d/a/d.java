package com.d.a;

/** Stand-in for the Sina Weibo SDK's sign-in dialog error (sign-in service, not rebuilt). */
public class d extends Throwable {
	public d(String message) {
		super(message);
	}
}
