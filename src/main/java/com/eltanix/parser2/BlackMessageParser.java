/*
 * Parses one page of a chat with a single contact into a map holding "currentpage", "totalpage",
 * "isblack" and, when the page has messages, a "msgList" of ChatMessage. Each message is flagged
 * by whether the current user sent it, so a logged-in user is needed when parse runs. Any
 * non-array payload yields null.
 */
package com.eltanix.parser2;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlackMessageParser extends BaseParser {
    /**
     * Replaced on every array payload, so a returned map is never reused by the next call.
     */
    private HashMap<String, Object> result = null;
    private String tag = "Amora_MessageParser";
    private String uid;

    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        JSONObject jsonObject;
        if (jsonStr != null && CommonUtils.getJsonType(jsonStr) == 2) {
            this.uid = BaiheApplication.getCurrentUser().getUid();
            this.result = new HashMap<>();
            // Only the first element of the array is read; an empty array throws JSONException.
            jsonObject = ((JSONArray) jsonStr).getJSONObject(0);
            this.result.put("currentpage", StringUtils.getJsonString(jsonObject, "currentpage", "保密"));
            this.result.put("totalpage", StringUtils.getJsonString(jsonObject, "totalpage", "保密"));
            this.result.put("isblack", StringUtils.getJsonString(jsonObject, "isblack", "保密"));
            // getJSONArray throws if "message" is absent; an empty array returns the map without a
            // "msgList" key, so callers must check for that key.
            JSONArray jsonArray = jsonObject.getJSONArray("message");
            if (!(jsonArray == null || jsonArray.length() == 0)) {
                List<ChatMessage> msgList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonObject = null;
                    }
                    ChatMessage message = new ChatMessage();
                    String confidential = "保密";
                    message.setMsgId(StringUtils.getJsonString(jsonObject, "msgId", confidential));
                    // The setters do not match the keys: content goes to tag, destId to extraInfo
                    // and sourceId to draft.
                    message.setTag(StringUtils.getJsonString(jsonObject, "content", confidential));
                    message.setExtraInfo(StringUtils.getJsonString(jsonObject, "destId", confidential));
                    message.setDraft(StringUtils.getJsonString(jsonObject, "sourceId", confidential));
                    // Priority 1 marks a message sent by the current user and 0 one received; for
                    // example, with uid "42", sourceId "42" gives 1, while a missing sourceId
                    // falls back to the default string and gives 0.
                    if (StringUtils.getJsonString(jsonObject, "sourceId", confidential).equals(this.uid)) {
                        message.setPriority(1);
                    } else {
                        message.setPriority(0);
                    }
                    msgList.add(message);
                }
                this.result.put("msgList", msgList);
                return this.result;
            }
            return this.result;
        }
        return null;
    }
}
