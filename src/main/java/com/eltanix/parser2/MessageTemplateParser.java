/*
 * Parses a JSON string into a new PageCursor, copying type, text, msgStyle and tplFree into
 * totalCount, cursor, pageNumber and pageSize when each key is present. Absent keys leave the
 * PageCursor defaults. The result is also kept in the template field until the next call replaces
 * it.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.PageCursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模板解析器
 * 
 */
public final class MessageTemplateParser  {
	PageCursor template;

	public final Object parse(String data) throws JSONException {
		template = new PageCursor();
		JSONObject obj = new JSONObject(data);
		if (obj.has("type")) {
			template.setTotalCount(obj.getInt("type"));
		}
		if (obj.has("text")) {
			template.setCursor(obj.getString("text"));
		}
		if (obj.has("msgStyle")) {
			template.setPageNumber(obj.getInt("msgStyle"));
		}

		if (obj.has("tplFree")) {
			template.setPageSize(obj.getInt("tplFree"));
		}

		return template;
	}
}
