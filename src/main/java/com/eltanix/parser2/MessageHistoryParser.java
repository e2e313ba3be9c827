/*
 * Parses one page of the message inbox, read from the first element of a JSON array, into a map of
 * page counters. When messages exist, the map also holds a "msgList" of ChatMessage, each carrying
 * the sender's profile as a UserBaseInfo. A non-array payload gives null. Counters fall back to a
 * default string instead of failing, but each message must have a "baseinfo" object.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageHistoryParser extends BaseParser {
    /**
     * Replaced on every array payload, so a map a caller holds is not changed by later calls.
     */
    private HashMap<String, Object> result = null;
    private String tag = "Amora_MessageParser";

    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        JSONObject jsonObject;
        if (jsonStr != null && CommonUtils.getJsonType(jsonStr) == 2) {
            this.result = new HashMap<>();
            // An empty array throws JSONException here.
            jsonObject = ((JSONArray) jsonStr).getJSONObject(0);
            this.result.put("currentpage", StringUtils.getJsonString(jsonObject, "currentpage", "保密"));
            this.result.put("totalpage", StringUtils.getJsonString(jsonObject, "totalpage", "保密"));
            this.result.put("msgcount", StringUtils.getJsonString(jsonObject, "msgcount", "保密"));
            this.result.put("isShowTemplate", StringUtils.getJsonString(jsonObject, "isShowTemplate", "保密"));
            // isNull covers both an absent key and JSON null, so a page without messages still
            // returns its counters.
            if (!jsonObject.isNull("messages")) {
                JSONArray jsonArray = jsonObject.getJSONArray("messages");
                // An empty list returns the map without "msgList"; callers must check for the key
                // rather than expect an empty list.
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
                        UserBaseInfo baseInfo = new UserBaseInfo();
                        // getJSONObject throws JSONException when a message has no baseinfo, which
                        // aborts the whole page, not just that message.
                        JSONObject userBaseInfo = jsonObject.getJSONObject("baseinfo");
                        String confidential = "保密";
                        message.setMsgId(StringUtils.getJsonString(jsonObject, "id", confidential));
                        message.setFromId(StringUtils.getJsonString(jsonObject, "from_id", confidential));
                        message.setSendTime(StringUtils.getJsonString(jsonObject, "send_time", confidential));
                        message.setIconUrl(StringUtils.getJsonString(jsonObject, "iconurl", confidential));
                        // optBoolean gives false when the key is absent or not a boolean, so
                        // unknown flags count as unread and not free.
                        message.setFreeRead(jsonObject.optBoolean("freeread"));
                        message.setReadStatus(jsonObject.optBoolean("readstatus"));
                        message.setImageUrl(StringUtils.getJsonString(jsonObject, "path_id", confidential));
                        baseInfo.setNickname(StringUtils.getJsonString(userBaseInfo, "nickname", confidential));
                        baseInfo.setAge(StringUtils.getJsonString(userBaseInfo, "age", confidential));
                        baseInfo.setEducation(StringUtils.getJsonString(userBaseInfo, "education", confidential));
                        baseInfo.setSex(StringUtils.getJsonString(userBaseInfo, "sex", confidential));
                        baseInfo.setIsRealname(StringUtils.getJsonString(userBaseInfo, "is_realname", confidential));
                        // cityChn is stored as province.
                        baseInfo.setProvince(StringUtils.getJsonString(userBaseInfo, "cityChn", confidential));
                        baseInfo.setMobileAuth(StringUtils.getJsonString(userBaseInfo, "mobile_auth", confidential));
                        // Only stamp defaults to an empty string; the other profile fields default
                        // to the fallback text.
                        baseInfo.setStamp(StringUtils.getJsonString(userBaseInfo, "stamp", ""));
                        baseInfo.setMarriageZhCn(StringUtils.getJsonString(userBaseInfo, "marriage_zh_cn", confidential));
                        baseInfo.setHeight(StringUtils.getJsonString(userBaseInfo, "height", confidential));
                        message.setBaseInfo(baseInfo);
                        msgList.add(message);
                    }
                    this.result.put("msgList", msgList);
                    return this.result;
                }
            }
            return this.result;
        }
        return null;
    }
}
