/*
 * Turns a positional message array into a ChatMessageEntity and passes it to LocationSearch.save;
 * text and voice bodies are stored encrypted.
 */
package com.eltanix.database;

import com.cipher.core.util.CipherUtil;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.util.LocationSearch;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSaver {

	/**
	 * 
	 * 功能：往数据插入数据。
	 * 
	 * @param fields
	 *            0:源id 1:目标id 2:内容 3:创建时间 4:消息类型 5:发送方可读 6:消息id
	 */
	public static void saveMessage(String[] fields) {
		ChatMessageEntity entity = new ChatMessageEntity();
		// fields needs at least seven entries, since index 6 is read first.
		entity.msgId = fields[6];
		entity.oid = fields[0];
		// Other message types leave content unset; their remaining fields are still saved.
		if (ContentType.TXT.getCode().equals(fields[4])) {
			entity.content = CipherUtil.encrypt(fields[2],
					"baihe_message_content");
		} else if (ContentType.VOICE.getCode().equals(fields[4])) {
			entity.content = CipherUtil.encrypt(fields[2],
					"baihe_message_content");
			try {
				// Duration and voiceid come from the plain JSON; if it is malformed, the error is
				// printed and the message is saved without them.
				JSONObject voiceJson = new JSONObject(fields[2]);
				entity.duration = voiceJson
						.getString("duration");
				entity.voiceId = voiceJson
						.getString("voiceid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		entity.createDate = fields[3];
		entity.senderCanRead = fields[5];
		entity.msgType = fields[4];
		entity.sourceId = fields[0];
		entity.destId = fields[1];
		entity.isSendSuccess = "0";
		LocationSearch.save(entity);
	}
}
