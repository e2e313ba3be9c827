package com.d.a;

import java.util.LinkedHashMap;

/** Stand-in for the Sina Weibo SDK's request parameters (sign-in service, not rebuilt). */
public class p {
	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		values.put(key, value);
	}
}
