/*
 * Parses a JSON string into a new ContactInfo, copying type, title, msg, url and extra into phone,
 * qq, wechat, address and email when each key exists. Each call replaces the notification field
 * with the new object and also returns it.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.ContactInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息解析器
 * 
 */
public final class NotificationParser {
	ContactInfo notification;

	public final Object parse(String data) throws JSONException {
		notification = new ContactInfo();
		JSONObject obj = new JSONObject(data);
		if (obj.has("type")) {
			notification.setPhone(obj.getString("type"));
		}
		if (obj.has("title")) {
			notification.setQq(obj.getString("title"));
		}
		if (obj.has("msg")) {
			notification.setWechat(obj.getString("msg"));
		}
		if (obj.has("url")) {
			notification.setAddress(obj.getString("url"));
		}

		if (obj.has("extra")) {
			notification.setEmail(obj.getString("extra"));
		}

		return notification;
	}
}
