package com.eltanix.activity;

import com.eltanix.bp.messaging.ContentType;
import com.eltanix.bp.service.PushService;
import com.eltanix.model.ChatMessageEntity;
import com.cipher.core.util.CipherUtil;

import org.json.JSONObject;

/**
 * Delayed check for a send; it acts only while this message is still the current one, sending is
 * not yet allowed, and the id is not in the tag list.
 */
final class ChatSendTimeoutCheck implements Runnable {
    final String msgId;
    final String msgType;
    final int msgStyle;
    final MsgIMActivity activity;

    ChatSendTimeoutCheck(MsgIMActivity msgIMActivity, String str, String str2, int i) {
        this.activity = msgIMActivity;
        this.msgId = str;
        this.msgType = str2;
        this.msgStyle = i;
    }

    @Override
    public final void run() {
        if (this.msgId.equals(MsgIMActivity.currentMsgId) && !this.activity.canSend && !this.activity.tagList.contains(this.msgId)) {
            // When no voice send is in progress, a local entity is built and stored for the
            // message; otherwise only the spinner state of the last row is reset.
            if (!this.activity.voiceInProgress) {
                ChatMessageEntity en = new ChatMessageEntity();
                en.msgId = this.msgId;
                en.oid = this.activity.otherUid;
                String content = "";
                if (ContentType.TXT.getCode().equals(this.msgType)) {
                    // A style of 1 adds the msgStyle and tplFree fields; any other value sends the
                    // plain text form.
                    if (this.msgStyle == 1) {
                        content = "{\"type\":" + this.activity.defaultFlag + ",\"text\":" + JSONObject.quote(this.activity.messageText) + ",\"msgStyle\":1,\"tplFree\":1,\"userInfo\":" + this.activity.userInfoJson + "}";
                    } else {
                        content = "{\"type\":" + this.activity.defaultFlag + ",\"text\":" + JSONObject.quote(this.activity.messageText) + ",\"userInfo\":" + this.activity.userInfoJson + "}";
                    }
                    // The content is encrypted before it is stored on the entity; it stays empty
                    // for types other than text and voice.
                    en.content = CipherUtil.encrypt(content, "baihe_message_content");
                } else if (ContentType.VOICE.getCode().equals(this.msgType)) {
                    content = "{\"type\":\"2\",\"voiceid\":\"" + this.activity.lastSentText + "\",\"duration\":\"" + this.activity.draftKey + "\",\"userInfo\":" + this.activity.userInfoJson + "}";
                    en.content = CipherUtil.encrypt(content, "baihe_message_content");
                    en.duration = this.activity.draftKey;
                    en.voiceId = this.activity.messageId;
                    en.filePath = this.activity.draftValue;
                }
                en.createDate = String.valueOf(System.currentTimeMillis());
                en.senderCanRead = this.activity.rightInfo.getAge();
                en.msgType = this.msgType;
                en.sourceId = this.activity.myUid;
                en.destId = this.activity.otherUid;
                // "2" marks the send state for this entity.
                en.isSendSuccess = "2";
                // Kept as the message's local record; a voice send builds no content to keep.
                if (en.content != null) {
                    MsgIMActivity.uploadMessageInBackground(this.activity, en);
                }
                this.activity.pendingTag = this.msgId;
                this.activity.pendingMsg.setPaused(false);
                this.activity.pendingMsg.setRunning(false);
                this.activity.chatAdapter.notifyDataSetChanged();
                this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                this.activity.setInputEnabled(true);
                this.activity.recordButton.setEnabled(true);
                this.activity.voiceInProgress = false;
                // Only text sends clear the input box; a voice send leaves it as it is.
                if (ContentType.TXT.getCode().equals(this.msgType)) {
                    this.activity.inputEdit.setText("");
                }
                PushService.restartService("restart in MsgIMActivity");
            } else if (ContentType.TXT.getCode().equals(this.msgType)) {
                if (this.activity.lastMsg != null) {
                    this.activity.lastMsg.setPaused(false);
                    this.activity.lastMsg.setRunning(false);
                    this.activity.chatAdapter.notifyDataSetChanged();
                    this.activity.setInputEnabled(true);
                    this.activity.voiceInProgress = false;
                }
            } else if (ContentType.VOICE_SEND.getCode().equals(this.msgType) && this.activity.voiceMsg != null) {
                this.activity.voiceMsg.setPaused(false);
                this.activity.voiceMsg.setRunning(false);
                this.activity.chatAdapter.notifyDataSetChanged();
                this.activity.setInputEnabled(true);
                this.activity.voiceInProgress = false;
            }
        }
    }
}
