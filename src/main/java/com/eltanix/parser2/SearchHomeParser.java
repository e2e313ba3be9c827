/*
 * Converts a search response holding a "users" array and a "currentpage" value into
 * SearchUserEntity objects, appending them to a list held by the parser instance. The list is only
 * created while null, so repeated calls on one instance accumulate users across pages. Null input,
 * or input not classified as JSON type 1, returns the existing list unchanged, which is null
 * before the first successful call.
 */
package com.eltanix.parser2;

import com.eltanix.exception.NetWorkException;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchHomeParser extends BaseParser {
	private List<SearchUserEntity> userList;

	@Override
	protected final Object parse(Object json) throws NetWorkException, JSONException {
		if (json != null && CommonUtils.getJsonType(json) == 1) {
			SearchUserEntity user;
			// Unlike the string-based parsers, the input must already be a JSONObject for this
			// cast to succeed.
			JSONObject e = (JSONObject) json;
			JSONArray array = e.getJSONArray("users");
			String currentpage = e.getString("currentpage");
			if (userList == null) {
				userList = new ArrayList<SearchUserEntity>();
			}
			if (array != null && array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = null;
					try {
						object = array.getJSONObject(i);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					user = new SearchUserEntity();
					user.currentpage = currentpage;// 每个user中都加入了currentpage属性
					// Absent string fields fall back to one fixed placeholder text.
					user.iconurl = StringUtils.getJsonString(object, "iconurl", "保密");
					user.latitude = StringUtils.getJsonString(object, "latitude", "保密");
					user.longitude = StringUtils.getJsonString(object, "longitude", "保密");
					user.uid = StringUtils.getJsonString(object, "uid", "保密");
					user.mobile_auth = StringUtils.getInt(object, "mobile_auth");
					// Stamp data is copied only when both "stamp" and its "id" are non-null. All
					// four image keys are then read with getString, which throws if any one of
					// them is missing.
					if (!object.isNull("stamp")) {
						JSONObject stamp = object.getJSONObject("stamp");
						if (!stamp.isNull("id")) {
							user.meritTagId = stamp.getString("id");
							user.meritTagImage1 = stamp.getString("image_1");
							user.meritTagImage2 = stamp.getString("image_2");
							user.meritTagImage3 = stamp.getString("image_3");
							user.meritTagImage4 = stamp.getString("image_4");
						}
					}

					// The distance is computed from this entry's coordinates, so it must run after
					// they are set, and it may receive the placeholder text.
					user.distance = CommonUtils.calculateDistance(user.longitude, user.latitude);
					// "baseinfo" is required: getJSONObject throws JSONException when it is
					// absent.
					JSONObject baseinfo = object.getJSONObject("baseinfo");
					user.sex = StringUtils.getJsonString(baseinfo, "sex", "保密");
					user.cityChn = StringUtils.getJsonString(baseinfo, "cityChn", "保密");
					user.nickname = StringUtils.getJsonString(baseinfo, "nickname", "保密");
					user.age = StringUtils.getJsonString(baseinfo, "age", "保密");
					user.height = StringUtils.getJsonString(baseinfo, "height", "保密");
					user.education = StringUtils.getJsonString(baseinfo, "education", "保密");
					user.marital = StringUtils.getJsonString(baseinfo, "marital", "保密");
					user.income = StringUtils.getJsonString(baseinfo, "income", "保密");
					user.is_realname = StringUtils.getJsonString(baseinfo, "is_realname", "保密");

					userList.add(user);
				}
				return userList;
			} else {
				throw new NetWorkException("SearchHomeParser======can not get data====");
			}
		} else {
			return userList;
		}

	}

}
