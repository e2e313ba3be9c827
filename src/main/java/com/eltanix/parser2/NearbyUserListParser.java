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

	/**
	 * Returns an empty list for non-object input. Page numbers are copied from the outer object
	 * onto every user.
	 */
	@Override
	protected final Object parse(Object data) throws JSONException {
		List<AttentionUser> ausers = new ArrayList<AttentionUser>();
		if (CommonUtils.getJsonType(data) == 1) {
			JSONObject jsonMaps = (JSONObject) data;
			JSONArray userList = null;
			userList = jsonMaps.getJSONArray("users");
			for (int i = 0; i < userList.length(); i++) {
				JSONObject useobj = userList.getJSONObject(i);
				AttentionUser user = new AttentionUser();
				user.nowPage = jsonMaps.getString("nowPage");
				user.totalPage = jsonMaps.getString("totalPage");
				user.userId = StringUtils.getString(useobj, "userId", "保密");
				user.age = StringUtils.getString(useobj, "age", "保密");
				// Both sex and gender are filled from the same "gender" key.
				user.sex = StringUtils.getString(useobj, "gender", "保密");
				user.height = StringUtils.getString(useobj, "height", "保密");
				user.marital = StringUtils.getString(useobj, "marital", "保密");
				user.income = StringUtils.getString(useobj, "income", "保密");
				user.nickname = StringUtils.getString(useobj, "nickname", "保密");
				user.iconurl = StringUtils.getString(useobj, "iconurl", "保密");
				user.gender = StringUtils.getString(useobj, "gender", "保密");
				user.city = StringUtils.getString(useobj, "city", "保密");
				user.isRealName = StringUtils.getString(useobj, "is_realname", "保密");
				String dis = CommonUtils.calculateDistance(StringUtils.getString(useobj, "longitude", "0"),
						StringUtils.getString(useobj, "latitude", "0"));
				// An empty distance result is shown as "未知".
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
