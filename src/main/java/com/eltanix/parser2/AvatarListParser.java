/*
 * Turns a JSON array of user entries into a list of ChatTag, storing each entry's userid as the
 * label and headPic as the color. A null payload, or one not of JSON type 2 (the array case, as
 * the cast shows), returns null. A missing key throws JSONException.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.ChatTag;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 头像列表解析器
 * 
 */

public final class AvatarListParser extends BaseParser {
	@Override
	protected final Object parse(Object data) throws JSONException {
		List<ChatTag> sysemtags = null;
		if (data != null && CommonUtils.getJsonType(data) == 2) {
			sysemtags = new ArrayList<ChatTag>();
			JSONArray tagList = (JSONArray) data;
			for (int i = 0; i < tagList.length(); i++) {
				ChatTag tag = new ChatTag();
				tag.setLabel(tagList.getJSONObject(i).getString("userid"));
				tag.setColor(tagList.getJSONObject(i).getString("headPic"));
				sysemtags.add(tag);
			}
			return sysemtags;
		}
		return sysemtags;
	}
}
