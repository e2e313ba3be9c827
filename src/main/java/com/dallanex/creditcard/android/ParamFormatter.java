package com.dallanex.creditcard.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes request parameters as a form body: "key=value&" for each one set, the value URL-encoded
 * in UTF-8; a value that is null is left out.
 */
public final class ParamFormatter {

	private ParamFormatter() {
	}

	public static void appendParam(StringBuffer out, String key, String value) {
		if (value == null) {
			return;
		}
		try {
			out.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
