package com.eltanix.activity;

import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;

import java.util.Objects;

/**
 * Delayed half of the message-20 flow: builds the pending transfer task from the same fields array
 * and shows it, run on sendHandler after the entity was already stored.
 */
final class ChatPendingRowTask implements Runnable {

    final ChatSendResultHandler handler;

    final String[] messageFields;

    ChatPendingRowTask(ChatSendResultHandler handler, String[] messageFields) {
        this.handler = handler;
        this.messageFields = messageFields;
    }

    @Override
    public final void run() {
        // Field mapping is positional and must match the handler's: size=0, mimeType=1,
        // fileName=2, speed=3, savePath=4; the array needs at least five entries.
        this.handler.activity.pendingMsg =
                new TransferTask(Objects.<TaskGroup>requireNonNull(new TaskGroup()));
        this.handler.activity.pendingMsg.setSize(this.messageFields[0]);
        this.handler.activity.pendingMsg.setMimeType(this.messageFields[1]);
        this.handler.activity.pendingMsg.setFileName(this.messageFields[2]);
        this.handler.activity.pendingMsg.setSpeed(this.messageFields[3]);
        this.handler.activity.pendingMsg.setSavePath(this.messageFields[4]);
        this.handler.activity.pendingMsg.setProgress(0);
        this.handler.activity.chatAdapter.messages.add(this.handler.activity.pendingMsg);
        // The adapter is set again before notifying, so the list is rebound even if it had no
        // adapter yet.
        this.handler.activity.messageList.setAdapter(this.handler.activity.chatAdapter);
        this.handler.activity.chatAdapter.notifyDataSetChanged();
        // Scrolls to the newly added last row; with one item this selects index 0.
        this.handler.activity.messageList
                .setSelection(this.handler.activity.chatAdapter.messages.size() - 1);
    }
}
