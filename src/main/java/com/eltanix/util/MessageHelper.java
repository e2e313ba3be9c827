/*
 * Static messaging helpers: one shared ImSessionManager sends session signals, sendMessage packs
 * message fields into an Intent for SendMessageService, and describeMessage picks display text for
 * a PageCursor.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.messaging.ImSessionManager;
import com.eltanix.bp.service.SendMessageService;
import com.eltanix.entitypojo.PageCursor;

public final class MessageHelper {
	private static ImSessionManager imSender = new ImSessionManager();

	/**
	 * Picks text by getTotalCount: 1 uses getCursor, 3, 4 and 5 each get their own fixed text, and
	 * any other value keeps the initial fallback.
	 */
	public static String describeMessage(PageCursor msg) {
		String desc = "我向您发送了消息,但您目前的版本不支持,请升级新版吧";
		switch (msg.getTotalCount()) {
		case 1:
			desc = msg.getCursor();
			break;
		case 3:
			desc = "我向您发送了一段视频,但您目前的版本不支持,请升级新版吧";
			break;
		case 4:
			desc = "我向您发送了一张图片,但您目前的版本不支持,请升级新版吧";
			break;
		case 5:
			desc = "我向您共享了当前位置,但您目前的版本不支持,请升级新版吧";
			break;
		default:
			break;
		}
		return desc;
	}

	/**
	 * Calls sendUserOut only when the current user's uid is not empty.
	 */
	public static void refreshMessages() {
		String selfUid = BaiheApplication.getCurrentUser().getUid();
		if (!StringUtils.isEmpty(selfUid)) {
			imSender.sendUserOut(selfUid);
		}
	}

	/**
	 * Each argument goes into the Bundle under its own key; note that other_uid is stored as
	 * otherId and converstaion_type as imType, keys the receiving service has to read by those
	 * names.
	 */
	public static void sendMessage(Context con, String im_send_msg_id,
			String uid, String other_uid,String message_content, int message_block,
			String converstaion_type, String im_send_in_receive_black,String im_send_device_id, String im_send_gateway,
			String im_msg_style, String im_tpl_free) {
		Intent intent = new Intent();
		intent.setClass(con, SendMessageService.class);
		intent.setAction("com.eltanix.intent.SENDMSG");
		Bundle b = new Bundle();
		b.putString("uid", uid);
		b.putString("otherId", other_uid);
		b.putString("message_content", message_content);
		b.putInt("message_block", message_block);
		b.putString("imType", converstaion_type);
		b.putString("im_send_in_receive_black", im_send_in_receive_black);
		b.putString("im_send_device_id", im_send_device_id);
		b.putString("im_send_gateway", im_send_gateway);
		b.putString("im_send_msg_id", im_send_msg_id);
		b.putString("im_msg_style", im_msg_style);
		b.putString("im_tpl_free", im_tpl_free);
		intent.putExtras(b);
		con.startService(intent);
	}
	
	/**
	 * Sends the ack only when both ids are non-empty; otherwise does nothing.
	 */
	public static void relayMessage(String selfUid, String otherId) {
		if(!StringUtils.isEmpty(selfUid)&&!StringUtils.isEmpty(otherId)) {
			imSender.sendUserAck(selfUid, otherId);
		}
	}
}
