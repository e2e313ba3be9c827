/*
 * An ordered list of string key/value pairs used to build request queries. Keys keep their
 * first-insertion order, while values live in a Bundle keyed by name.
 */
package com.ixrivik.network.http;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class RequestParams {
	private Bundle values;
	private List<String> keys;

	public RequestParams() {
		values = new Bundle();
		keys = new ArrayList<String>();
	}

	public final int count() {
		return keys.size();
	}

	/**
	 * An out-of-range index gives "" instead of throwing; getValue has no such check.
	 */
	public final String getKey(int index) {
		if (index >= 0 && index < keys.size()) {
			return keys.get(index);
		} else {
			return "";
		}
	}

	/**
	 * Putting an existing key again replaces its value but keeps its original position. For
	 * example, a=1, b=2, a=3 leaves count 2, order a then b, with a now 3.
	 */
	public final void put(String key, String value) {
		if (keys.contains(key)) {
			values.putString(key, value);
		} else {
			keys.add(key);
			values.putString(key, value);
		}
	}

	public final String getValue(int index) {
		final String key = keys.get(index);
		return values.getString(key);
	}

	public final void clear() {
		keys.clear();
		values.clear();
	}
}
