/*
 * Turns a JSON object whose result array lists posts into a list of StatusEntity, copying each
 * post's fields with per-field fallbacks. Input not of JSON type 1 is rejected with
 * NetWorkException. The root object, the list and the current post are held in fields, so each
 * call overwrites them, and the list returned is the one left in posts.
 */
package com.eltanix.parser2;

import com.eltanix.exception.NetWorkException;
import com.eltanix.model.StatusEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说说话题返回列表解析器
 * 
 */
public final class PostListParser extends BaseParser {
	/**
	 * Holds the entity being filled in the current loop step. After parse it refers to the last
	 * post built, or keeps an earlier call's value when result is empty.
	 */
	private StatusEntity post;
	private JSONObject rootObject;
	private List<StatusEntity> posts;

	@Override
	protected final Object parse(Object data) throws NetWorkException, JSONException {
		// 1 表示 JSON 对象
		if (CommonUtils.getJsonType(data) == 1) {
			// Re-parses the payload from its string form, so rootObject is a new JSONObject
			// separate from data.
			rootObject = new JSONObject(data.toString());
			posts = new ArrayList<StatusEntity>();
			// A missing result key throws JSONException before the null check is reached.
			JSONArray tagList = rootObject.getJSONArray("result");
			if (tagList != null) {
				for (int i = 0; i < tagList.length(); i++) {
					post = new StatusEntity();
					// Each element is cast to JSONObject, so an element that is not an object
					// throws ClassCastException.
					JSONObject jsonObject = (JSONObject) tagList.get(i);
					// Text fields default to 未知 and coordinates to 0. citycode defaults to 8611,
					// isRealname and isFocus to 0, and city, location and recommend_id to an empty
					// string.
					post.setCitycode(StringUtils.getJsonString(jsonObject,
							"citycode", "8611"));
					post.setContent(StringUtils.getJsonString(jsonObject,
							"content", "未知"));
					post.setDatetime(StringUtils.getJsonString(jsonObject,
							"datetime", "未知"));
					post.setDing(StringUtils.getJsonString(jsonObject, "ding", "未知"));
					post.setGender(StringUtils.getJsonString(jsonObject, "gender", "未知"));
					post.setLongitude(StringUtils.getJsonString(jsonObject,
							"longitude", "0"));
					post.setLatitude(StringUtils.getJsonString(jsonObject,
							"latitude", "0"));
					post.setHeadPic(StringUtils.getJsonString(jsonObject, "headPic", "未知"));
					post.setNickname(StringUtils.getJsonString(jsonObject, "nickname",
							"未知"));
					post.setId(StringUtils.getJsonString(jsonObject, "id", "未知"));
					post.setPicUrl(StringUtils.getJsonString(jsonObject, "picUrl", "未知"));
					post.setPicUrl_1(StringUtils.getJsonString(jsonObject, "picUrl_1", "未知"));
					post.setReMsgid(StringUtils.getJsonString(jsonObject, "reMsgid", "未知"));
					post.setReview(StringUtils.getJsonString(jsonObject, "review", "未知"));
					post.setStatus(StringUtils.getJsonString(jsonObject, "status", "未知"));
					post.setUid(StringUtils.getJsonString(jsonObject, "uid", "未知"));
					post.setAge(StringUtils.getJsonString(jsonObject, "age", "未知"));
					post.setCity(StringUtils.getJsonString(jsonObject, "city", ""));
					post.setIsRealname(StringUtils.getJsonString(jsonObject,
							"isRealname", "0"));
					post.setIsFoucs(StringUtils.getJsonString(jsonObject,
							"isFocus", "0"));
					post.setLocation(StringUtils.getJsonString(jsonObject,
							"location", ""));
					// mobile_auth is the only field read with StringUtils.getInt rather than
					// getJsonString.
					post.setMobile_auth(StringUtils.getInt(
							jsonObject, "mobile_auth"));
					post.setRecommend_id(StringUtils.getJsonString(jsonObject,
							"recommend_id", ""));
					posts.add(post);
				}
				return posts;
			}
			return posts;
		} else {
			// Anything other than a JSON object is reported as a malformed response rather than
			// returned as null.
			throw new NetWorkException("返回值格式有误");
		}
	}
}
