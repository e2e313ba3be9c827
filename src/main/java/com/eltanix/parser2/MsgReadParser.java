/*
 * Copies the fields of one JSON object response into a ChatMessage, and returns null when
 * getJsonType does not report 1. Many values go into setters whose names differ from the keys, so
 * callers must rely on the mapping below rather than on the setter names.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONObject;

/**
 * 解析消息读取结果
 */ 
public final class MsgReadParser extends BaseParser {
	
	private String tag = "MsgReadResultParser";
	
	@Override
	protected final Object parse(Object response) {
		
		ChatMessage msg = null ;
		
		final int type = CommonUtils.getJsonType(response);
		
		if(type == 1){
			final JSONObject jObj = (JSONObject) response;
			
			final String content            = StringUtils.getJsonString(jObj, "content", "");
			final String from_id            = StringUtils.getJsonString(jObj, "from_id", "");
			final String id                 = StringUtils.getJsonString(jObj, "id", "");
			final String send_time          = StringUtils.getJsonString(jObj, "send_time", "");
			final String title              = StringUtils.getJsonString(jObj, "title", "");
			// optBoolean yields false when readstatus is missing or cannot be read as a boolean,
			// so this flag never throws.
			final Boolean readstatus        = jObj.optBoolean("readstatus");
			final String iconrul            = StringUtils.getJsonString(jObj, "iconurl", "");
			StringUtils.getJsonString(jObj, "readable", "");
			final String now_send_text      = StringUtils.getJsonString(jObj, "now_send_text", "");
			final String later_send_text    = StringUtils.getJsonString(jObj, "later_send_text", "");
			final String has_replay         = StringUtils.getJsonString(jObj, "has_replay", "");
			// is_realname and friend_realname_alert fall back to "-1", and every other string key
			// falls back to an empty string.
			final String is_realname        = StringUtils.getJsonString(jObj, "is_realname", "-1");
			final String is_read_realname_block   = StringUtils.getJsonString(jObj, "is_read_realname_block", "");
			final String is_send_realname_block   = StringUtils.getJsonString(jObj, "is_send_realname_block", "");
			final String is_check_friend_realname = StringUtils.getJsonString(jObj, "is_check_friend_realname", "");
			final String send_realname_block_alert = StringUtils.getJsonString(jObj, "send_realname_block_alert", "");
			final String friend_realname_alert      = StringUtils.getJsonString(jObj, "friend_realname_alert", "-1");
			
			msg = new ChatMessage();
			// content is stored as tag, now_send_text as cover URL, later_send_text as thumb URL,
			// has_replay as attachment, is_realname as voice URL, is_read_realname_block as
			// remark, is_send_realname_block as content, is_check_friend_realname as sender name,
			// send_realname_block_alert as receiver name and friend_realname_alert as extra.
			msg.setTag(content);
			msg.setFromId(from_id);
			msg.setMsgId(id);
			msg.setSendTime(send_time);
			msg.setTitle(title);
			msg.setReadStatus(readstatus);
			msg.setIconUrl(iconrul);
			msg.setCoverUrl(now_send_text);
			msg.setThumbUrl(later_send_text);
			msg.setAttachment(has_replay);
			msg.setVoiceUrl(is_realname);
			msg.setRemark(is_read_realname_block);
			msg.setContent(is_send_realname_block);
			msg.setSenderName(is_check_friend_realname);
			msg.setReceiverName(send_realname_block_alert);
			msg.setExtra(friend_realname_alert);
		}
		return msg;
	}

}
