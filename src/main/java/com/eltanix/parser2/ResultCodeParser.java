/*
 * Reads the integer "code" field from a JSON string body, stores it in resultCode and returns it
 * boxed.
 */
package com.eltanix.parser2;

import com.eltanix.util.CommonUtils;

import com.eltanix.AppConfig;
import com.eltanix.exception.NetWorkException;
import com.eltanix.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCodeParser extends BaseParser {

	/** The top-level "code" of the last body parsed. */
	private int resultCode;

	@Override
	public final Object parse(Object source) throws NetWorkException, JSONException {
		JSONObject json = null;

		// Any failure here, including a non-String source failing the cast, leaves json null, so
		// the NetWorkException below is thrown.
		try {
			json = new JSONObject((String) source);
		} catch (Exception e) {
			String message = "--服务器返回格式异常--返回内容：" + source + "，异常原因：" + e.toString();
			json = null;
			CommonUtils.placeholderA();
		}

		if (json != null) {
			// In org.json, getInt throws JSONException when "code" is absent or not numeric.
			resultCode = json.getInt("code");
		} else {
			throw new NetWorkException("无法数据获取");
		}
		return resultCode;
	}
}
