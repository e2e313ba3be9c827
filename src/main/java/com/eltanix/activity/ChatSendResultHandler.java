package com.eltanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cipher.core.util.CipherUtil;
import com.eltanix.R;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.transfer.TransferResult;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LocationSearch;
import com.eltanix.util.StringUtils;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main message dispatcher for the chat screen; msg.what selects the case and msg.obj or
 * msg.getData() carries its payload, whose shape differs per case.
 */
final class ChatSendResultHandler extends Handler {

    final MsgIMActivity activity;

    ChatSendResultHandler(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 10:
                CommonUtils.showLongToast(this.activity, "打招呼失败");
                break;
            case 20: {
                // Case 20 expects a String array of at least seven entries: 0 source id, 1 dest
                // id, 2 raw content, 3 create date, 4 content type code, 5 senderCanRead, 6
                // message id.
                String[] fields = (String[]) msg.obj;
                String msgId = fields[6];
                ChatMessageEntity entity = new ChatMessageEntity();
                // A null id falls back to a random UUID so the stored entity always has a key.
                if (msgId != null) {
                    entity.msgId = msgId;
                } else {
                    entity.msgId = UUID.randomUUID().toString();
                }

                entity.oid = this.activity.otherUid;
                // Content is encrypted before storage whatever the type; types other than TXT and
                // VOICE leave entity.content unset.
                String content = CipherUtil.encrypt(fields[2], "baihe_message_content");
                if (ContentType.TXT.getCode().equals(fields[4])) {
                    entity.content = content;
                } else if (ContentType.VOICE.getCode().equals(fields[4])) {
                    entity.content = content;

                    // Voice content must be JSON with "duration" and "voiceid"; on a parse failure
                    // the entity is still stored, just without those fields.
                    try {
                        JSONObject json = new JSONObject(fields[2]);
                        entity.duration = json.getString("duration");
                        entity.voiceId = json.getString("voiceid");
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
                // An empty raw content is treated as a server failure and nothing is stored or
                // shown.
                if (!StringUtils.isEmpty(fields[2])) {
                    // When sending is not allowed, the entity is stored now but the list row
                    // appears a second later via ChatPendingRowTask; the return skips the immediate
                    // display below.
                    if (!this.activity.canSend) {
                        MsgIMActivity.uploadMessageInBackground(this.activity, entity);
                        // the message is added to the list a second later
                        this.activity.sendHandler.postDelayed(new ChatPendingRowTask(this, fields), 1000L);
                        return;
                    }

                    MsgIMActivity.uploadMessageInBackground(this.activity, entity);
                    // Unlike the fields' names, getSavePath() later holds the content type code
                    // (fields[4]), and case 60 relies on that.
                    this.activity.pendingMsg =
                            new TransferTask(Objects.<TaskGroup>requireNonNull(new TaskGroup()));
                    this.activity.pendingMsg.setSize(fields[0]);
                    this.activity.pendingMsg.setMimeType(fields[1]);
                    this.activity.pendingMsg.setFileName(fields[2]);
                    this.activity.pendingMsg.setSpeed(fields[3]);
                    this.activity.pendingMsg.setSavePath(fields[4]);
                    this.activity.pendingMsg.setProgress(0);
                    this.activity.chatAdapter.messages.add(this.activity.pendingMsg);
                    this.activity.messageList.setAdapter(this.activity.chatAdapter);
                    this.activity.chatAdapter.notifyDataSetChanged();
                    this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                } else {
                    CommonUtils.showLongToast(this.activity, this.activity.getString(R.string.common_server_error));
                }
                break;
            }
            case 60:
                // Case 60 first serves the greeting flow: only while a greeting is in progress and
                // not yet finished, result[2] trimmed equal to "ok" means success; anything else,
                // including a short or null array, shows the failure toast.
                if (!this.activity.inviteSending && this.activity.inviteInProgress) {
                    String[] result = (String[]) msg.obj;
                    if (result != null && result.length > 2) {
                        String status = result[2];
                        if (status != null && status.trim().equals("ok")) {
                            MsgIMActivity.clearInviteInProgress(this.activity);
                            MsgIMActivity.markInviteSending(this.activity);
                            CommonUtils.showLongToast(this.activity, "打招呼成功！建议随意逛逛等待TA回信");
                            break;
                        }
                        CommonUtils.showLongToast(this.activity, "打招呼失败");
                        break;
                    }
                    CommonUtils.showLongToast(this.activity, "打招呼失败");
                    break;
                }

                // Otherwise case 60 is the send acknowledgement for pendingMsg; it is ignored
                // while sendPending is set or when no task is pending. fields needs at least eight
                // entries, 7 being the server create date.
                if (!this.activity.sendPending && this.activity.pendingMsg != null) {
                    String[] fields = (String[]) msg.obj;
                    String msgId = fields[6];
                    String createDate = fields[7];
                    String status = fields[2];
                    ChatMessageEntity entity = new ChatMessageEntity();
                    if (msgId != null) {
                        entity.msgId = msgId;
                    } else {
                        entity.msgId = UUID.randomUUID().toString();
                    }

                    entity.oid = this.activity.otherUid;
                    // The stored content is rebuilt from the activity's current draft state, not
                    // from fields, so it must still describe the message that was sent.
                    if (ContentType.TXT.getCode().equals(this.activity.pendingMsg.getSavePath())) {
                        entity.content = CipherUtil.encrypt("{\"type\":" + this.activity.defaultFlag + ",\"text\":"
                                + JSONObject.quote(this.activity.messageText) + ",\"userInfo\":" + this.activity.userInfoJson + "}", "baihe_message_content");
                    } else if (ContentType.VOICE.getCode().equals(this.activity.pendingMsg.getSavePath())) {
                        entity.content = CipherUtil.encrypt("{\"type\":\"2\",\"voiceid\":\"" + this.activity.lastSentText + "\",\"duration\":\"" + this.activity.draftKey + "\",\"userInfo\":" + this.activity.userInfoJson + "}", "baihe_message_content");
                        entity.duration = this.activity.draftKey;
                        entity.voiceId = this.activity.lastSentText;
                        entity.filePath = this.activity.draftValue;
                    }

                    // Without a server date the local time in milliseconds is used as a string.
                    if (createDate != null) {
                        entity.createDate = createDate;
                    } else {
                        entity.createDate = String.valueOf(System.currentTimeMillis());
                    }

                    entity.senderCanRead = fields[5];
                    entity.msgType = this.activity.pendingMsg.getSavePath();
                    entity.sourceId = this.activity.myUid;
                    entity.destId = this.activity.otherUid;
                    if (!StringUtils.isEmpty(status)) {
                        // Status "ok" records msgId in tagList and stores the entity as not failed
                        // ("0"). Any other non-empty status is a failure, marked "2" unless a
                        // voice resend is in progress.
                        if (status.equals("ok")) {
                            this.activity.tagList.add(msgId);
                            entity.isSendSuccess = "0";
                            MsgIMActivity.uploadMessageInBackground(this.activity, entity);
                            // With voiceInProgress set the entity is stored a second time and the
                            // retried row (lastMsg for text, voiceMsg for voice) is set running
                            // again instead of touching pendingMsg.
                            if (this.activity.voiceInProgress) {
                                MsgIMActivity.uploadMessageInBackground(this.activity, entity);
                                if (this.activity.unusedText.equals(ContentType.TXT.getCode())) {
                                    if (this.activity.lastMsg != null) {
                                        this.activity.lastMsg.setPaused(false);
                                        this.activity.lastMsg.setRunning(true);
                                        this.activity.chatAdapter.notifyDataSetChanged();
                                        this.activity.setInputEnabled(true);
                                        this.activity.setInputEnabled(true);
                                        this.activity.voiceInProgress = false;
                                        this.activity.inputEdit.setText("");
                                    }
                                } else if (this.activity.unusedText.equals(ContentType.VOICE_SEND.getCode())) {
                                    if (this.activity.voiceMsg != null) {
                                        this.activity.voiceMsg.setPaused(false);
                                        this.activity.voiceMsg.setRunning(true);
                                        this.activity.chatAdapter.notifyDataSetChanged();
                                        this.activity.setInputEnabled(true);
                                        this.activity.setInputEnabled(true);
                                        this.activity.voiceInProgress = false;
                                    }
                                }
                                // This break also skips making chatRoot visible.
                                break;
                            } else {
                                this.activity.pendingMsg.setPaused(false);
                                this.activity.chatAdapter.notifyDataSetChanged();
                                this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                                if (ContentType.TXT.getCode().equals(this.activity.pendingMsg.getSavePath())) {
                                    this.activity.inputEdit.setText("");
                                }

                                this.activity.setInputEnabled(true);
                                this.activity.recordButton.setEnabled(true);
                            }
                        } else if (this.activity.voiceInProgress) {
                            if (this.activity.lastMsg != null) {
                                this.activity.lastMsg.setPaused(false);
                                this.activity.lastMsg.setRunning(false);
                                this.activity.chatAdapter.notifyDataSetChanged();
                                this.activity.setInputEnabled(true);
                                this.activity.recordButton.setEnabled(true);
                                this.activity.voiceInProgress = false;
                                if (ContentType.TXT.getCode().equals(this.activity.lastMsg.getSavePath())) {
                                    this.activity.inputEdit.setText("");
                                }
                            }
                            // Failure during a resend only resets lastMsg; if lastMsg is null
                            // nothing is reset and voiceInProgress stays set.
                            break;
                        } else {
                            entity.isSendSuccess = "2";
                            CommonUtils.showLongToast(this.activity, this.activity.getResources().getString(R.string.common_server_error));
                            this.activity.pendingMsg.setPaused(false);
                            this.activity.pendingMsg.setRunning(false);
                            this.activity.chatAdapter.notifyDataSetChanged();
                            this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                            this.activity.setInputEnabled(true);
                            this.activity.recordButton.setEnabled(true);
                            this.activity.voiceInProgress = false;
                            if (ContentType.TXT.getCode().equals(this.activity.pendingMsg.getSavePath())) {
                                this.activity.inputEdit.setText("");
                            }
                        }
                    } else {
                        // An empty status is handled like a failed send, but the entity is never
                        // stored.
                        CommonUtils.showLongToast(this.activity, this.activity.getResources().getString(R.string.common_server_error));
                        if (this.activity.voiceInProgress) {
                            if (this.activity.lastMsg != null) {
                                this.activity.lastMsg.setPaused(false);
                                this.activity.lastMsg.setRunning(false);
                                this.activity.chatAdapter.notifyDataSetChanged();
                                this.activity.setInputEnabled(true);
                                this.activity.recordButton.setEnabled(true);
                                this.activity.voiceInProgress = false;
                                if (ContentType.TXT.getCode().equals(this.activity.lastMsg.getSavePath())) {
                                    this.activity.inputEdit.setText("");
                                }
                            }
                            break;
                        } else {
                            this.activity.pendingMsg.setPaused(false);
                            this.activity.pendingMsg.setRunning(false);
                            this.activity.chatAdapter.notifyDataSetChanged();
                            this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                            this.activity.setInputEnabled(true);
                            this.activity.recordButton.setEnabled(true);
                            this.activity.voiceInProgress = false;
                            if (ContentType.TXT.getCode().equals(this.activity.pendingMsg.getSavePath())) {
                                this.activity.inputEdit.setText("");
                            }
                        }
                    }

                    // 0 is View.VISIBLE.
                    this.activity.chatRoot.setVisibility(0);
                }
                break;
            // Case 1920 carries the other user's UserRightInfo in msg.obj.
            case 1920:
                this.activity.otherRightInfo = (UserProfile2) msg.obj;
                MsgIMActivity.sendSayHi(this.activity);
                break;
            case 1921:
                CommonUtils.showLongToast(this.activity, "打招呼失败");
                break;
            // Case 10000: voice upload succeeded. The bundle gives voiceid, duration and filePath,
            // reused by the next case 60 to rebuild the voice content.
            case 10000: {
                Bundle data = msg.getData();
                this.activity.lastSentText = data.getString("voiceid");
                this.activity.draftKey = data.getString("duration");
                this.activity.draftValue = data.getString("filePath");
                String json = "{\"type\":\"2\",\"voiceid\":\"" + this.activity.lastSentText + "\",\"duration\":\"" + this.activity.draftKey + "\",\"userInfo\":" + this.activity.userInfoJson + "}";
                String encrypted = CipherUtil.encrypt(json, "baihe_message_content");
                this.activity.sendVoiceMessage(json);
                // Only when sendPending is set is a local entity stored right away, with a fresh
                // UUID and the local time.
                if (this.activity.sendPending) {
                    String newMsgId = UUID.randomUUID().toString();
                    ChatMessageEntity entity = new ChatMessageEntity();
                    entity.msgId = newMsgId;
                    entity.oid = this.activity.otherUid;
                    entity.content = encrypted;
                    entity.duration = this.activity.draftKey;
                    entity.voiceId = this.activity.lastSentText;
                    entity.filePath = this.activity.draftValue;
                    entity.createDate = String.valueOf(System.currentTimeMillis());
                    entity.senderCanRead = this.activity.rightInfo.getAge();
                    entity.msgType = ContentType.VOICE.getCode();
                    entity.sourceId = this.activity.myUid;
                    entity.destId = this.activity.otherUid;
                    entity.isSendSuccess = "0";
                    MsgIMActivity.uploadMessageInBackground(this.activity, entity);
                    MsgIMActivity.clearSendPending(this.activity);
                }
                break;
            }
            // Case 10001: voice upload failed. During a resend only voiceMsg is reset; otherwise a
            // local entity marked failed ("1") is built and pendingMsg is flagged UPLOADFAIL,
            // which needs pendingMsg to be non-null.
            case 10001: {
                if (this.activity.voiceInProgress) {
                    if (this.activity.voiceMsg != null) {
                        this.activity.voiceMsg.setPaused(false);
                        this.activity.voiceMsg.setRunning(false);
                        this.activity.chatAdapter.notifyDataSetChanged();
                        this.activity.setInputEnabled(true);
                        this.activity.voiceInProgress = false;
                    }
                } else {
                    String newMsgId = UUID.randomUUID().toString();
                    this.activity.recordButton.setEnabled(true);
                    this.activity.setInputEnabled(true);
                    Bundle data = msg.getData();
                    this.activity.draftKey = data.getString("duration");
                    // Here the file path comes from the "fileName" key, not "filePath" as in case
                    // 10000.
                    this.activity.draftValue = data.getString("fileName");
                    ChatMessageEntity entity = new ChatMessageEntity();
                    entity.msgId = newMsgId;
                    entity.oid = this.activity.otherUid;
                    // The voice id placeholder "voice_record_success" is sent in the content while
                    // entity.voiceId gets the new UUID.
                    String encrypted = CipherUtil.encrypt("{\"type\":\"2\",\"voiceid\":\"" + "voice_record_success" + "\",\"duration\":\"" + this.activity.draftKey + "\",\"userInfo\":" + this.activity.userInfoJson + "}", "baihe_message_content");
                    entity.content = encrypted;
                    entity.duration = this.activity.draftKey;
                    entity.voiceId = newMsgId;
                    entity.filePath = this.activity.draftValue;
                    entity.createDate = String.valueOf(System.currentTimeMillis());
                    entity.senderCanRead = this.activity.rightInfo.getAge();
                    entity.msgType = ContentType.VOICE.getCode();
                    entity.sourceId = this.activity.myUid;
                    entity.destId = this.activity.otherUid;
                    entity.isSendSuccess = "1";
                    CommonUtils.showLongToast(this.activity, "网络异常，发送失败，请稍后重试!");
                    this.activity.pendingMsg.setResult(TransferResult.UPLOADFAIL);
                    this.activity.pendingMsg.setPaused(false);
                    this.activity.pendingMsg.setRunning(false);
                    this.activity.pendingMsg.setErrorText(this.activity.draftValue);
                    this.activity.pendingMsg.setStatusText(this.activity.draftKey);
                    this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
                    this.activity.chatAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Case 10002 stores the voice id and file name, then starts the upload for them on the
            // calling thread.
            case 10002: {
                Bundle data = msg.getData();
                this.activity.lastSentText = data.getString("voiceid");
                this.activity.draftValue = data.getString("fileName");
                this.activity.chatAdapter.notifyDataSetChanged();
                LocationSearch.uploadVoice(this.activity.lastSentText, this.activity.draftValue);
                break;
            }
            case 592137:
                // A payload that is not a UserProfile is ignored, keeping the previous profile.
                if (msg.obj instanceof UserProfile) {
                    this.activity.userProfile = (UserProfile) msg.obj;
                }
                break;
        }

    }
}
