/*
 * Converts a JSON object holding a users array into a list of AttentionUser. The shared nowPage
 * and totalPage are stamped onto every user, and a display distance is computed from each user's
 * coordinates. Input not of JSON type 1 returns an empty list rather than null.
 */
package com.eltanix.parser2;

import com.eltanix.model.AttentionUser;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户列表解析器
 * 
 */
public final class NearbyUserListParser extends BaseParser {

	@Override
	protected final Object parse(Object data) throws JSONException {
		List<AttentionUser> ausers = new ArrayList<AttentionUser>();
		if (CommonUtils.getJsonType(data) == 1) {
			JSONObject jsonMaps = (JSONObject) data;
			JSONArray userList = null;
			// users is required; a missing key throws JSONException.
			userList = jsonMaps.getJSONArray("users");
			for (int i = 0; i < userList.length(); i++) {
				JSONObject useobj = userList.getJSONObject(i);
				AttentionUser user = new AttentionUser();
				// The page counters are read per user and throw JSONException when absent,
				// although their values are the same throughout the loop.
				user.nowPage = jsonMaps.getString("nowPage");
				user.totalPage = jsonMaps.getString("totalPage");
				user.userId = StringUtils.getJsonString(useobj, "userId", "保密");
				user.age = StringUtils.getJsonString(useobj, "age", "保密");
				// The gender key fills both sex and gender with the same value.
				user.sex = StringUtils.getJsonString(useobj, "gender", "保密");
				user.height = StringUtils.getJsonString(useobj, "height", "保密");
				user.marital = StringUtils.getJsonString(useobj, "marital", "保密");
				user.income = StringUtils.getJsonString(useobj, "income", "保密");
				user.nickname = StringUtils.getJsonString(useobj, "nickname", "保密");
				user.iconurl = StringUtils.getJsonString(useobj, "iconurl", "保密");
				user.gender = StringUtils.getJsonString(useobj, "gender", "保密");
				user.city = StringUtils.getJsonString(useobj, "city", "保密");
				user.isRealName = StringUtils.getJsonString(useobj, "is_realname", "保密");
				// Missing coordinates default to "0" before calculateDistance, and an empty result
				// is shown as 未知.
				String dis = CommonUtils.calculateDistance(StringUtils.getJsonString(useobj, "longitude", "0"),
						StringUtils.getJsonString(useobj, "latitude", "0"));
				if (dis.equals("")) {
					dis = "未知";
				}
				user.distance = dis;
				ausers.add(user);
			}
		}
		return ausers;
	}

}
