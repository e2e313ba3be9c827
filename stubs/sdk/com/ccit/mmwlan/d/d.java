package com.ccit.mmwlan.d;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (China Mobile's device certificate
 * client, a native library that can't be had): the result of a SID signing call, its code
 * (0 = signed) and the signature.
 */
public class d {
	private final int code;
	private final String value;

	public d(int code, String value) {
		this.code = code;
		this.value = value;
	}

	/** 0 when the SID signature was made. */
	public int b() {
		return code;
	}

	/** The SID signature ("" when none was made). */
	public String getValue() {
		return value;
	}
}
