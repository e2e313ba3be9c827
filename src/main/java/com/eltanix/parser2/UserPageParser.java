/*
 * Wraps a paged list of followed users in an AttentionPage, using pageSize as an emptiness flag: 1
 * for a null or {} payload and 0 otherwise. For a non-empty JSON object it copies nowPage and
 * totalPage and builds one AttentionUser per users entry, each with a display distance from its
 * coordinates.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.AttentionPage;
import com.eltanix.entitypojo.AttentionUser;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserPageParser extends BaseParser {
	

	@Override
	protected final Object parse(Object data) throws JSONException {
		 // The cast comes before any type check, so only a JSONObject or a null payload gets past
		 // this line.
		 JSONObject jsonMaps = (JSONObject) data;
		 AttentionPage page = new AttentionPage();
		 if(jsonMaps==null){
			 page.setPageSize(1);//集合为0
			 return page;
		 }
		 // An object with no keys serializes to {}, so this catches an empty response, while for
		 // example {"nowPage":1} proceeds.
		 if(jsonMaps.toString().equals("{}")){
			 page.setPageSize(1);//集合为0
			 return page;
		 }
			 // Set before the type check, so the flag stays 0 even when no users are built.
			 page.setPageSize(0);//正常集合
			 List<AttentionUser> ausers = new ArrayList<AttentionUser>();
			if (CommonUtils.getJsonType(data) == 1){
				 JSONArray userList = null;
				 // Once the object is non-empty, nowPage, totalPage and users are required; any
				 // missing one throws JSONException.
				 page.setNowPage(jsonMaps.getInt("nowPage"));
				 page.setTotalPage(jsonMaps.getInt("totalPage"));
				 userList = jsonMaps.getJSONArray("users");
				 for (int i = 0; i < userList.length(); i++) {
						JSONObject useobj = userList.getJSONObject(i);
						AttentionUser user = new AttentionUser();
						user.setUserId(StringUtils.getJsonString(useobj, "userId", "保密"));// 用户ID
						// age, height and gender are read as numbers through StringUtils.getInt,
						// and the other fields default to 保密.
						user.setAge(StringUtils.getInt(useobj, "age"));// 年龄
						user.setHeight(StringUtils.getInt(useobj, "height"));// 身高
						user.setMarital(StringUtils.getJsonString(useobj, "marital", "保密"));// 婚配
						user.setIncome(StringUtils.getJsonString(useobj, "income", "保密"));// 收入
						user.setEducation(StringUtils.getJsonString(useobj, "education", "保密"));// 学历
						user.setNickname(StringUtils.getJsonString(useobj, "nickname", "保密"));// 昵称
						user.setIconUrl(StringUtils.getJsonString(useobj, "iconurl", "保密"));// 头像
						user.setGender(StringUtils.getInt(useobj, "gender"));// 性别
						user.setCity(StringUtils.getJsonString(useobj, "city", "保密"));// 城市
						user.setIsRealname(StringUtils.getJsonString(useobj, "is_realname", "保密"));// 是否实名
						// Missing coordinates default to "0", and an empty distance string is
						// shown as 未知.
						String dis = CommonUtils.calculateDistance(StringUtils.getJsonString(useobj, "longitude", "0"), StringUtils.getJsonString(useobj, "latitude", "0"));
						if (dis.equals("")) {
							dis = "未知";
						}	
						user.setDistance(dis);// 距离自己距离
						ausers.add(user);
					}
				page.setUsers(ausers);
			} else {
				CommonUtils.getJsonType(data);
			}
		 
		 return page;
	}
}
