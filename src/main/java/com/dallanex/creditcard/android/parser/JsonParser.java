package com.dallanex.creditcard.android.parser;

import com.dallanex.creditcard.android.model.response.PayResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the cashier server's JSON replies ({"retCode":"0000","retMsg":...,...}).
 */
public final class JsonParser {

	private JsonParser() {
	}

	/**
	 * The reply's top-level members, values as strings; a body that is not a JSON object gives
	 * an empty map, which every caller reads as a failed request.
	 */
	public static Map<String, Object> parse(String body) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(body);
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				map.put(key, json.isNull(key) ? null : json.get(key).toString());
			}
		} catch (JSONException e) {
			map.clear();
		}
		return map;
	}

	public static PayResponse toPayResponse(Map<String, Object> map) {
		return new PayResponse((String) map.get("retCode"), (String) map.get("retMsg"));
	}
}
