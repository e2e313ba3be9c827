/*
 * Reads a page of chat messages from an object payload into a TaskGroup. The group's title and
 * subtitle hold the current and total page numbers, and its tasks are one TransferTask per
 * message. For the keys both share, the slot mapping matches MessageListBuilder, and the user's
 * own messages likewise get progress 1.
 */
package com.eltanix.parser2;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePageParser extends BaseParser {
    /**
     * Keeps the last page; a null or non-object payload returns it unchanged, or null on a fresh
     * instance.
     */
    private TaskGroup page = null;
    private ArrayList<TransferTask> messages = null;
    private TransferTask currentMessage;

    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        JSONObject jsonObject;
        JSONArray jsonArray;
        if (jsonStr != null) {
            if (CommonUtils.getJsonType(jsonStr) == 1) {
                jsonObject = (JSONObject) jsonStr;
                this.page = new TaskGroup();
                this.messages = new ArrayList<>();
                this.page.setTitle(StringUtils.getJsonString(jsonObject, "currentpage", "1"));
                // The key is "totalPage" with a capital P; both counters default to "1".
                this.page.setSubtitle(StringUtils.getJsonString(jsonObject, "totalPage", "1"));
                // "messages" is required; an empty array gives a page with an empty task list.
                jsonArray = jsonObject.getJSONArray("messages");
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.currentMessage = new TransferTask(this.page);
                    // The cast throws ClassCastException if an element is not an object.
                    jsonObject = (JSONObject) jsonArray.get(i);

                    currentMessage.setFileName(StringUtils.getJsonString(jsonObject, "content", ""));
                    this.currentMessage.setSpeed(StringUtils.getJsonString(jsonObject, "createDate", ""));
                    this.currentMessage.setUrl(StringUtils.getJsonString(jsonObject, "msgId", ""));
                    this.currentMessage.setSavePath(StringUtils.getJsonString(jsonObject, "msgType", ""));
                    this.currentMessage.setMimeType(StringUtils.getJsonString(jsonObject, "destId", ""));
                    this.currentMessage.setSize(StringUtils.getJsonString(jsonObject, "sourceId", ""));
                    // recvReadStatus lands in eta and defaults to "1" when absent.
                    this.currentMessage.setEta(StringUtils.getJsonString(jsonObject, "recvReadStatus", "1"));

                    if (StringUtils.getJsonString(jsonObject, "sourceId", "")
                            .equals(BaiheApplication.getCurrentUser().getUid())) {
                        this.currentMessage.setProgress(1);
                    } else {
                        this.currentMessage.setProgress(0);
                    }
                    this.messages.add(this.currentMessage);
                }
                this.page.setTasks(this.messages);
            }
            return this.page;
        }
        return this.page;
    }
}
