/*
 * Turns the "users" array of a JSON object response into SearchUserEntity records with page
 * numbers and a computed distance. It never returns null: a response that getJsonType does not
 * report as type 1, or an empty array, gives an empty list.
 */
package com.eltanix.parser2;

import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResultParser extends BaseParser {
	
	@Override
	protected final Object parse(Object response) throws JSONException {
		List<SearchUserEntity> mSearchUserList = new ArrayList<>();
		if(CommonUtils.getJsonType(response) == 1){
			final JSONObject rootJson = (JSONObject) response;
			final JSONArray result    = rootJson.getJSONArray("users");
			for(int i=0 ;i< result.length() ;i++){
				SearchUserEntity searchUserEntity = new SearchUserEntity();
				JSONObject users = result.getJSONObject( i );
				// nowPage and totalPage come from the root and are copied into every record; they
				// are read inside the loop, so with an empty array a missing key goes unnoticed.
				searchUserEntity.currentpage = rootJson.getString("nowPage");   //当前页码
				searchUserEntity.totalPage   = rootJson.getString("totalPage"); //总页码
				
				// Every key is required, and getString throws JSONException on the first missing
				// one; gender is stored as sex and city as cityChn.
				searchUserEntity.uid = users.getString("userId");
				searchUserEntity.age = users.getString("age");
				searchUserEntity.height = users.getString("height");
				searchUserEntity.marital = users.getString("marital");
				searchUserEntity.income = users.getString("income");
				searchUserEntity.education = users.getString("education");
				searchUserEntity.nickname = users.getString("nickname");
				searchUserEntity.iconurl = users.getString("iconurl");
				searchUserEntity.sex = users.getString("gender");
				searchUserEntity.cityChn = users.getString("city");
				searchUserEntity.is_realname = users.getString("is_realname");
				searchUserEntity.longitude = users.getString("longitude");
				searchUserEntity.latitude = users.getString("latitude");

				if(searchUserEntity.longitude != null && searchUserEntity.latitude != null)
					searchUserEntity.distance = CommonUtils.calculateDistance(searchUserEntity.longitude
							, searchUserEntity.latitude);

				mSearchUserList.add( searchUserEntity );
			}
		}
		return mSearchUserList;
	}
}
