/*
 * Builds a list of RecommendUser from the "users" array of a JSON object response, computing each
 * user's distance from the coordinates it reads. A response that is null, or that getJsonType does
 * not report as type 1, yields null, while an empty array throws NetWorkException. Each call
 * replaces the users field with a fresh list and returns it.
 */
package com.eltanix.parser2;

import com.eltanix.exception.NetWorkException;
import com.eltanix.model.RecommendUser;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解系列推荐会员
 */ 
public final class RecommendParser extends BaseParser {
	
	private String tag = "Acme_RecommendParser";
	
	private List<RecommendUser> users = null;
	
	@Override
	protected final Object parse(Object response) throws NetWorkException, JSONException {
		final int jsonType = CommonUtils.getJsonType(response);
		
		List<RecommendUser> recommendUserList = null ;
		
		RecommendUser recommendUser;
		
		if(response != null && jsonType == 1 ){
			JSONObject jsonObject = (JSONObject) response ;
			// A missing users key throws JSONException here, before the emptiness check.
			final JSONArray results = jsonObject.getJSONArray("users");
			if(null == results || results.length() == 0){
				throw new NetWorkException("无法获取数据");
			}
			users = new ArrayList<RecommendUser>();
			for(int i=0 ;i< results.length() ;i++){
				try {
					jsonObject = results.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					jsonObject = null ;
				}
				recommendUser = new RecommendUser();
				
				recommendUser.setUid(StringUtils.getJsonString(jsonObject ,"uid" ,"保密" ));
				recommendUser.setIconurl(StringUtils.getJsonString(jsonObject ,"iconurl" ,"保密" ));
				
				// Coordinates fall back to "0" and are kept as strings.
				final String longitude = StringUtils.getJsonString(jsonObject ,"longitude" ,"0" );
				final String latitude  = StringUtils.getJsonString(jsonObject ,"latitude" ,"0" );
				recommendUser.setLongitude(longitude);
				recommendUser.setLatitude(latitude);
				recommendUser.setOnline(StringUtils.getJsonString(jsonObject ,"online_status" ,"保密" ));
				recommendUser.setMark(StringUtils.getJsonString(jsonObject ,"mark" ,"保密" ));
				
				// Distance is computed from the strings just read, so a user without coordinates
				// is passed "0" for them.
				final String distance = CommonUtils.calculateDistance(longitude ,latitude);
				recommendUser.setDistance(distance);
				//baseinfo
				final JSONObject baseinfo = jsonObject.getJSONObject("baseinfo");
				
				// baseinfo must be present, since getJSONObject throws JSONException otherwise;
				// the profile fields come from it with "保密" as the fallback, and cityChn is stored
				// as apartment.
				recommendUser.setNickname(StringUtils.getJsonString(baseinfo ,"nickname" ,"保密" ));
				recommendUser.setIs_realname(StringUtils.getJsonString(baseinfo ,"is_realname" ,"保密" ));
				recommendUser.setSex(StringUtils.getJsonString(baseinfo ,"sex" ,"保密" ));
				
				recommendUser.setAge(StringUtils.getJsonString(baseinfo ,"age" ,"保密" ));
				recommendUser.setHeight(StringUtils.getJsonString(baseinfo ,"height" ,"保密" ));
				recommendUser.setMarital(StringUtils.getJsonString(baseinfo ,"marital" ,"保密" ));
				recommendUser.setIncome(StringUtils.getJsonString(baseinfo ,"income" ,"保密" ));
				recommendUser.setApartment(StringUtils.getJsonString(baseinfo ,"cityChn" ,"保密" ));
				recommendUser.setPhotoNum(StringUtils.getJsonString(baseinfo ,"photoNum" ,"保密" ));
				recommendUser.setIsHaveAudio(StringUtils.getJsonString(baseinfo ,"has_photo_audio" ,"保密" ));
				// mobile_auth is read from the user element itself, not from baseinfo.
				recommendUser.setMobile_auth(StringUtils.getInt(jsonObject, "mobile_auth"));
				
				// Merit tag data is copied only when stamp is present and non-null and its id is
				// non-null, and then all four image keys are required.
				if(!jsonObject.isNull("stamp")){
					final JSONObject stampObject = jsonObject.getJSONObject("stamp");
					if(!stampObject.isNull("id")){
						recommendUser.setMeritTagId(stampObject.getString("id"));
						recommendUser.setMeritTagImage1(stampObject.getString("image_1"));
						recommendUser.setMeritTagImage2(stampObject.getString("image_2"));
						recommendUser.setMeritTagImage3(stampObject.getString("image_3"));
						recommendUser.setMeritTagImage4(stampObject.getString("image_4"));
					}
				}
				users.add(recommendUser);
			}
			recommendUserList = users ;
		}
		
		return recommendUserList;
	}

}
