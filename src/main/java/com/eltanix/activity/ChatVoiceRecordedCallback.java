package com.eltanix.activity;

import android.view.View;

import com.eltanix.bp.messaging.ContentType;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.transfer.CompletionCallback;

/**
 * Runs once a voice recording finishes and adds a local placeholder row to the chat list.
 */
final class ChatVoiceRecordedCallback implements CompletionCallback {
    final MsgIMActivity activity;

    ChatVoiceRecordedCallback(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onComplete() {
        // The duration is spliced into the JSON as raw text, so a value containing a quote would
        // break the string.
        String str2 = "{\"type\":\"2\",\"voiceid\":\"voice_record_success\",\"duration\":\"" + this.activity.voiceConfig.getDuration() + "\",\"userInfo\":" + this.activity.userInfoJson + "}";
        this.activity.pendingMsg = new TransferTask(new TaskGroup());
        this.activity.pendingMsg.setFileName(str2);
        // These setters hold chat fields rather than transfer data: the mime type holds the other
        // uid, the size holds my uid, and the speed holds the send time in milliseconds.
        this.activity.pendingMsg.setMimeType(this.activity.otherUid);
        this.activity.pendingMsg.setSize(this.activity.myUid);
        this.activity.pendingMsg.setProgress(1);
        this.activity.pendingMsg.setSpeed(String.valueOf(System.currentTimeMillis()));
        // Marked paused, so the row stays in its pending state until the send callback clears it.
        this.activity.pendingMsg.setPaused(true);
        this.activity.pendingMsg.setSavePath(ContentType.VOICE.getCode());
        this.activity.chatAdapter.messages.add(this.activity.pendingMsg);
        // Scrolls to the last row, which is the one just added.
        this.activity.messageList.setSelection(this.activity.chatAdapter.messages.size() - 1);
        this.activity.chatAdapter.notifyDataSetChanged();
        this.activity.chatRoot.setVisibility(View.VISIBLE);
    }
}
