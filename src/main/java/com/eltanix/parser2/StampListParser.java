/*
 * Flattens a JSON array of stamp groups, each with a name and a stamps array, into one list of
 * MeritTag. A null or non-array response gives null.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.MeritTag;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解系勋章
 */ 
public final class StampListParser extends BaseParser {
	
	@Override
	protected final Object parse(Object response) throws JSONException {
		List<MeritTag> stampList = null ;
		if(response != null ){
			int jsonType = CommonUtils.getJsonType(response);
			if(jsonType == 2){
				stampList = new ArrayList<MeritTag>();
				JSONArray groupJsonArray = (JSONArray) response;
				for(int i=0;i<groupJsonArray.length();i++){
					final JSONObject jObj         = groupJsonArray.getJSONObject(i);
					final String meritGroupName   = jObj.getString("name");
					final JSONArray stampJsonArray = jObj.getJSONArray("stamps");  //勋章数组
					for(int j=0;j<stampJsonArray.length();j++){
						MeritTag meritTag = new MeritTag();
						final JSONObject StampJsonObject = stampJsonArray.getJSONObject(j);
						// groupId is the group's index and name is its group name; for groups of 3
						// and 2 stamps the list holds five tags with groupIds 0,0,0,1,1.
						meritTag.setGroupId(i);
						meritTag.setName(meritGroupName);
						
						meritTag.setTagId(StampJsonObject.getString("id"));
						// All keys are required; image_1 to image_4 feed the grid view, list view,
						// profile and plain merit URLs in that order.
						meritTag.setUsed(StampJsonObject.getInt("used"));
						meritTag.setGridViewMeritUrl(StampJsonObject.getString("image_1"));
						meritTag.setListViewMeritUrl(StampJsonObject.getString("image_2"));
						meritTag.setProfileMeritUrl(StampJsonObject.getString("image_3"));
						meritTag.setMeritUrl(StampJsonObject.getString("image_4"));
						
						stampList.add(meritTag);
					}
				}
			}
		}
		return stampList;
	}

}
