/*
 * Converts stored chat-message entities into a TaskGroup of TransferTask rows, one per entity in
 * list order. It decrypts each content and maps send state and direction onto the task's running,
 * result and progress flags. It reads the current user, so a logged-in user is required while
 * converting.
 */
package com.eltanix.parser2;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.transfer.TransferResult;
import com.cipher.core.util.CipherUtil;

import java.util.ArrayList;
import java.util.List;

public final class MessageListBuilder {
    /**
     * Scratch reference to the task being built; it only has meaning during convert.
     */
    private TransferTask message;
    private ArrayList<TransferTask> messages;

    private TaskGroup messageList;

    public MessageListBuilder() {
        this.messages = null;
        this.messageList = null;
    }

    /**
     * A null list leaves the group unchanged, so convert returns the group from the previous call,
     * or null on a fresh builder.
     */
    public final Object convert(List<ChatMessageEntity> result) {
        if (result != null) {
            this.messageList = new TaskGroup();
            this.messages = new ArrayList<>();
            for (ChatMessageEntity messageEntity : result) {
                this.message = new TransferTask(this.messageList);

                // Stored content is decrypted before display, with the key it was stored under.
                this.message.setFileName(CipherUtil.decrypt(messageEntity.content, "baihe_message_content"));

                // Fields are carried in unrelated slots: createDate in speed, msgId in url,
                // msgType in savePath, destId in mimeType, sourceId in size, filePath in
                // errorText, duration in statusText and senderCanRead in eta.
                this.message.setSpeed(messageEntity.createDate);
                this.message.setUrl(messageEntity.msgId);
                this.message.setSavePath(messageEntity.msgType);
                this.message.setMimeType(messageEntity.destId);
                this.message.setSize(messageEntity.sourceId);
                this.message.setErrorText(messageEntity.filePath);
                this.message.setStatusText(messageEntity.duration);
                this.message.setEta(messageEntity.senderCanRead);
                // Send states: "2" is finished and succeeded, and "1" is finished and failed; any
                // other value, null included, is still running with a SUCCESS result.
                if ("2".equals(messageEntity.isSendSuccess) || "1".equals(messageEntity.isSendSuccess)) {
                    this.message.setRunning(false);
                } else {
                    this.message.setRunning(true);
                }
                if ("1".equals(messageEntity.isSendSuccess)) {
                    this.message.setResult(TransferResult.UPLOADFAIL);
                } else {
                    this.message.setResult(TransferResult.SUCCESS);
                }
                // Progress 1 marks the user's own message; a null sourceId throws
                // NullPointerException here.
                if (messageEntity.sourceId.equals(BaiheApplication.getCurrentUser().getUid())) {
                    this.message.setProgress(1);
                } else {
                    this.message.setProgress(0);
                }
                this.messages.add(this.message);
            }
            this.messageList.setTasks(this.messages);
        }
        return this.messageList;
    }
}
