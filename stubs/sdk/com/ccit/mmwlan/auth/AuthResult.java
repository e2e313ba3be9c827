package com.ccit.mmwlan.auth;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * the answer to a device authorisation step, a code and a text.
 */
public class AuthResult {
	private final int code;
	private final String message;

	public AuthResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
