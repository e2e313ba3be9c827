/*
 * Reads status with StringUtils.getInt and mobile with an empty fallback from a JSON object
 * response into a MobileInfo; a null response, or one not reported as type 1, yields null.
 */
package com.eltanix.parser2;

import com.eltanix.model.MobileInfo;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONObject;

public final class StatusParser extends BaseParser {
	
	@Override
	protected final Object parse(Object response) {
		MobileInfo status = null ;
		if(response != null && CommonUtils.getJsonType(response) == 1){
			final JSONObject jObj = (JSONObject) response;
			final int stat = StringUtils.getInt(jObj, "status");
			final String text = StringUtils.getJsonString(jObj, "mobile" ,"" );
			status = new MobileInfo();
			status.status = stat ;
			status.mobile = text ;
		}
		return status;
	}

}
