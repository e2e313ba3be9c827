/*
 * Reads the ret string from the payload's JSON text, keeps it in returnCode and returns it. Null
 * input returns null and leaves returnCode at its initial "1".
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回码解析器
 * 
 */
public final class ResultCodeParser2 extends BaseParser {
	String returnCode = "1";
	private JSONObject json;

	@Override
	public final Object parse(Object data) throws JSONException {
		if (null != data) {
			json = new JSONObject(data.toString());
			this.returnCode = json.getString("ret");
			return returnCode;
		}
		return null;
	}
}
