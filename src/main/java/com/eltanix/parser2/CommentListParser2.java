/*
 * Maps each element of the result array in a JSON object to a MemberDetail, using its profile
 * setters as slots for comment fields. citycode goes to workplace, content to industry and
 * datetime to salary, and so on down to nickname in drinking. Consumers must read the fields by
 * this mapping, not by the setter names.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.MemberDetail;
import com.eltanix.exception.NetWorkException;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListParser2 extends BaseParser {

	@Override
	protected final Object parse(Object data) throws NetWorkException, JSONException {
		ArrayList<MemberDetail> list = null;
		// Null or non-object input is raised as NetWorkException rather than returned as null.
		if (data == null || CommonUtils.getJsonType(data) != 1) {
			throw new NetWorkException("说说评论获取失败");
		}
		JSONObject commentsJSON = (JSONObject) data;
		// getJSONArray throws JSONException when result is absent or not an array, so that case
		// leaves through the exception.
		JSONArray array = commentsJSON.getJSONArray("result");
		if (array != null) {
			list = new ArrayList<MemberDetail>();
			for (int i = 0; i < array.length(); i++) {
				MemberDetail item = new MemberDetail();
				// Defaults differ by field: citycode falls back to 8611, content and datetime to
				// 未知, gender to 1 and isRealname to 0. The remaining fields fall back to an empty
				// string.
				item.setWorkplace(StringUtils.getJsonString(array.getJSONObject(i), "citycode", "8611"));
				item.setIndustry(StringUtils.getJsonString(array.getJSONObject(i), "content", "未知"));
				item.setSalary(StringUtils.getJsonString(array.getJSONObject(i), "datetime", "未知"));
				item.setHouse(StringUtils.getJsonString(array.getJSONObject(i), "gender", "1"));
				item.setCar(StringUtils.getJsonString(array.getJSONObject(i), "headPic", ""));
				item.setChildren(StringUtils.getJsonString(array.getJSONObject(i), "id", ""));
				item.setHobby(StringUtils.getJsonString(array.getJSONObject(i), "isRealname", "0"));
				item.setPet(StringUtils.getJsonString(array.getJSONObject(i), "picUrl", ""));
				item.setWantChildren(StringUtils.getJsonString(array.getJSONObject(i), "reMsgid", ""));
				item.setEthnicity(StringUtils.getJsonString(array.getJSONObject(i), "status", ""));
				item.setBloodType(StringUtils.getJsonString(array.getJSONObject(i), "uid", ""));
				item.setDrinking(StringUtils.getJsonString(array.getJSONObject(i), "nickname", ""));
				list.add(item);
			}
			return list;
		}
		return list;
	}
}
