/*
 * Builds a list of Skp_Bander_Result banner entries from a JSON array response, one per element. A
 * null response gives null, while a non-null response that getJsonType does not report as 2 gives
 * an empty list.
 */
package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 充值中心的banner广告
 */ 
public final class BannerListParser extends BaseParser {
	
	@Override
	protected final Object parse(Object response) throws JSONException {
		List<Skp_Bander_Result> result = null ;
		if(response != null){
			result = new ArrayList<Skp_Bander_Result>() ;
			final int jsonType = CommonUtils.getJsonType(response);
			// Only this case casts the response to JSONArray; each element must be a JSON object
			// or getJSONObject throws JSONException.
			if(jsonType == 2){
				final JSONArray array = (JSONArray) response ;
				for(int i= 0 ;i<array.length() ;i++){
					Skp_Bander_Result skp_Bander_Result = new Skp_Bander_Result();
					// With no change_menu the banner defaults to "1", and with no change_url it
					// points at the charge page under AppConfig.appBaseUrl.
					final String change_menu = StringUtils.getJsonString(array.getJSONObject(i) ,"change_menu" ,"1" );
					final String change_url  = StringUtils.getJsonString(array.getJSONObject(i) ,"change_url" ,AppConfig.appBaseUrl+"appcharge.php" );
					final String pic         = StringUtils.getJsonString(array.getJSONObject(i), "pic" ,"" );
					// change_text becomes extra, change_menu the band code, change_url the band
					// name and pic the band value.
					skp_Bander_Result.setExtra(StringUtils.getJsonString(array.getJSONObject(i), "change_text" ,"" ));
					skp_Bander_Result.setBandCode(change_menu);
					skp_Bander_Result.setBandName(change_url);
					skp_Bander_Result.setBandValue(pic);
					result.add(skp_Bander_Result);
				}
			}
		}
		return result;
	}

}
