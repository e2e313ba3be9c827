/*
 * Builds chat session entries from a JSON object whose users array holds one entry per
 * conversation. The page counters currentpage and totalPage are copied onto every entry. The list
 * lives in a field and is created only once, so each later parse call appends to the same list
 * rather than starting a new one. Null input, or input not of JSON type 1, returns the field as it
 * stands, which is null before the first object payload.
 */
package com.eltanix.parser2;

import com.eltanix.BaiheApplication;
import com.eltanix.model.ChatEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天会话列表解析器
 * 
 */
public final class ChatSessionListParser extends BaseParser {
	/**
	 * Accumulates across calls; it is created lazily on the first object payload and never cleared
	 * here.
	 */
	private List<ChatEntity> sessionList;

	@Override
	protected final Object parse(Object data) throws JSONException {
		JSONArray userList = null;
		String currentPage = null;
		String totalPage = null;
		if (data != null
				&& CommonUtils.getJsonType(data) == 1) {
			JSONObject jsonMap = (JSONObject) data;
			userList = jsonMap.getJSONArray("users");
			currentPage = jsonMap.getString("currentpage");
			totalPage = jsonMap.getString("totalPage");
			if (sessionList == null) {
				sessionList = new ArrayList<ChatEntity>();
			}
			// An empty users array still returns the list, which is non-null by this point.
			if (userList == null || userList.length() == 0) {
				return sessionList;
			}
			// Read once before the loop because it is the same for every entry.
			String uid = BaiheApplication.getCurrentUser().getUid();
			for (int i = 0; i < userList.length(); i++) {
				JSONObject useobj = null;
				// An element that is not an object is logged and skipped instead of aborting the
				// whole page.
				try {
					useobj = userList.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (useobj == null || useobj.equals("null")) {
					continue;
				}
				ChatEntity chat = new ChatEntity();
				chat.setCurrentpage(currentPage);// 当前页
				chat.setTotalPage(totalPage);// 总页数
				// Missing keys fall back to the placeholder 保密, except stamp, which falls back to
				// an empty string.
				chat.setSourceId(StringUtils.getJsonString(useobj, "sourceId",
						"保密")); // 源ID
				chat.setNickname(StringUtils.getJsonString(useobj, "nickname",
						"保密")); // 昵称
				chat.setIconurl(StringUtils.getJsonString(useobj, "iconurl", "保密")); // 头像URL
				chat.setMsgTotalCount(StringUtils.getJsonString(useobj,
						"msgTotalCount", "保密")); // 聊天总条数
				chat.setNoReadCount(StringUtils.getJsonString(useobj, "noReadCount",
						"保密")); // 未看总条数
				chat.setDestId(StringUtils.getJsonString(useobj, "destId", "保密")); // 目标ID
				chat.setAge(StringUtils.getJsonString(useobj, "age", "保密")); // 年龄
				chat.setSex(StringUtils.getJsonString(useobj, "sex", "保密")); // 性别
				chat.setIsRealName(StringUtils.getJsonString(useobj, "isRealname",
						"保密")); // 是否认证
				chat.setiCanRead(StringUtils.getJsonString(useobj, "iCanRead", "保密")); // 我是否可读
				chat.setCitycode(StringUtils.getJsonString(useobj, "citycode", "保密")); // 城市代码
				chat.setLastRevDate(StringUtils.getJsonString(useobj, "createDate", "保密"));// 最后一条消息的时间
				chat.setMeritTagImage2(StringUtils.getJsonString(useobj, "stamp",
						"")); // 获取美德印签字段
				chat.setMobileAuth(StringUtils.getJsonString(useobj, "mobile_auth",
						"保密"));
				// Oid is the other party. For example, uid 5 with destId 5 and sourceId 9 gives
				// oid 9; when uid differs from destId, oid is destId.
				if (uid.equals(chat.getDestId())) {
					chat.setOid(chat.getSourceId());
				} else {
					chat.setOid(chat.getDestId());
				}
				sessionList.add(chat);

			}
		}
		return sessionList;
	}

}
