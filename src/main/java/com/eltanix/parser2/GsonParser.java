/*
 * Deserializes the payload's string form with Gson into an ApiResponse typed with MobileInfo and
 * Object. The anonymous TypeToken subclass keeps the generic arguments that erasure would
 * otherwise drop.
 */
package com.eltanix.parser2;

import com.eltanix.model.ApiResponse;
import com.eltanix.model.MobileInfo;
import com.eltanix.parser.BaseParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 解析器
 * 
 */
public final class GsonParser extends BaseParser {
	@Override
	public final Object parse(Object data) {
		Gson gson = new Gson();
		ApiResponse<MobileInfo, Object> response = gson.fromJson(data.toString(), new TypeToken<ApiResponse<MobileInfo, Object>>() {
		}.getType());
		
		return response;
	}
}
