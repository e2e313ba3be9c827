/*
 * Returns the loveType string from a JSON object payload, or null for any other input type. A
 * missing key throws JSONException.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恋爱类型解析器
 * 
 */
public final class LoveTypeParser extends BaseParser {

	@Override
	protected final Object parse(Object data) throws JSONException {
		String loveType = null;
		if (CommonUtils.getJsonType(data) == 1) {
			JSONObject jsonMap = (JSONObject) data;
			loveType = jsonMap.getString("loveType");
			return loveType;
		}
		return null;
	}
}
