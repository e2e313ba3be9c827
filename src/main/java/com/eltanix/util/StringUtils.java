package com.eltanix.util;

import org.json.JSONObject;

/**
 * Text helpers that screens and parsers share: emptiness checks, tolerant number parsing, and
 * reading fields of the server's JSON replies with a fallback.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True for null or text of white space only. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * The field {@code key} of {@code json} as text, or {@code fallback} when the object is
	 * null, the field is absent or JSON null.
	 */
	public static String getJsonString(JSONObject json, String key, String fallback) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return fallback;
		}
		return json.optString(key, fallback);
	}

	/** The field {@code key} of {@code json} as text, or "" (see the three-argument form). */
	public static String getJsonString(JSONObject json, String key) {
		return getJsonString(json, key, "");
	}

	/** The field {@code key} of {@code json} as a number, 0 when absent or not a number. */
	public static int getInt(JSONObject json, String key) {
		return toInt(getJsonString(json, key, "0"));
	}

	/** {@code text} as an int (a sex code, a count), 0 when it is not a number. */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Digits as a number (a version with its dots removed), 0 when they are not a number. */
	public static long parseNumber(String digits) {
		try {
			return Long.parseLong(digits.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A nickname to fill into a message template: "" for none, else without outer spaces. */
	public static String formatNickname(String nickname) {
		return nickname == null ? "" : nickname.trim();
	}
}
