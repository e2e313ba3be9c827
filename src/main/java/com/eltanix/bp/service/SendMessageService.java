/*
 * Sends one IM message per SENDMSG intent on the IntentService worker thread. It copies the
 * sender, receiver, content and routing fields from the extras into
 * ImSessionManager.sendIMMessage.
 */
package com.eltanix.bp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.eltanix.bp.messaging.ImSessionManager;
import com.eltanix.util.StringUtils;

public class SendMessageService extends IntentService {
	private ImSessionManager messageManager;
	public SendMessageService() {
		super(null);
		// One manager per service instance, reused for every intent it handles.
		messageManager = new ImSessionManager();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if("com.eltanix.intent.SENDMSG".equals(intent.getAction())){
			Bundle extra = intent.getExtras();
			if(extra!=null){
				String uid = extra.getString("uid");
				String otherId = extra.getString("otherId");
				String content = extra.getString("message_content");
				String imType = extra.getString("imType");
				// getInt yields 0 when message_block is absent.
				int isBlock = extra.getInt("message_block");
				String isInSendBlack = extra.getString("im_send_in_receive_black");
				String sessionId = extra.getString("im_send_msg_id");
				String fromDeviceId = extra.getString("im_send_device_id");
				String fromGateway = extra.getString("im_send_gateway");
				String msgStyle = extra.getString("im_msg_style");
				String im_tpl_free = extra.getString("im_tpl_free");
				// Intents without extras, or with null or empty content, send nothing; sessionId
				// is passed as the first argument.
				if(!StringUtils.isEmpty(content)){
					//send message
					messageManager.sendIMMessage(sessionId, uid, otherId, content, isBlock, imType,isInSendBlack,fromDeviceId,fromGateway,msgStyle,im_tpl_free);
				}
				
			}
		}
	}
}
