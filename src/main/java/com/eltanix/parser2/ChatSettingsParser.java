/*
 * Copies a chat-settings object into a UserProfile2, using that class's unrelated setters as slots
 * for each settings key, and returns it. A null or non-object payload leaves the field untouched.
 * In that case the parser returns whatever the last object payload produced, or null on a fresh
 * instance.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONObject;

public final class ChatSettingsParser extends BaseParser {
    /**
     * Holds the last parsed settings; a new instance is created for each object payload.
     */
    private UserProfile2 settings = null;

    @Override
    protected final Object parse(Object jsonStr) {
        if (jsonStr != null) {
            if (CommonUtils.getJsonType(jsonStr) != 1) {
                return this.settings;
            }
            this.settings = new UserProfile2();
            JSONObject jsonObject = (JSONObject) jsonStr;
            // Every key lands in a setter of a different name (recvCanRead in userId,
            // inSenderBlack in avatarUrl and so on), so read each setting back through the getter
            // paired with its key here, not by the field's name. Defaults are strings, for example
            // "false" for inSenderBlack and "2" for firstChatFlag.
            this.settings.setUserId(StringUtils.getJsonString(jsonObject, "recvCanRead", "1"));
            this.settings.setAvatarUrl(StringUtils.getJsonString(jsonObject, "inSenderBlack", "false"));
            this.settings.setIncome(StringUtils.getJsonString(jsonObject, "inRecvBlack", "0"));
            this.settings.setNickname(StringUtils.getJsonString(jsonObject, "sendMode", "0"));
            this.settings.setAge(StringUtils.getJsonString(jsonObject, "senderCanRead", "1"));
            this.settings.setHeight(StringUtils.getJsonString(jsonObject, "firstChatFlag", "2"));
            this.settings.setEducation(StringUtils.getJsonString(jsonObject, "isRealName", "0"));
            this.settings.setMarriage(StringUtils.getJsonString(jsonObject, "device_id", ""));
            this.settings.setOccupation(StringUtils.getJsonString(jsonObject, "gateway", ""));
            // hometown holds the whole payload as JSON text, not the value of a single key.
            this.settings.setHometown(jsonStr.toString());
            // This is the only null default: an absent canSayhi passes null where every other key
            // has a string default.
            this.settings.setCanSayhi(StringUtils.getJsonString(jsonObject, "canSayhi", null));
            this.settings.setSayhiText(StringUtils.getJsonString(jsonObject, "sayhiText", ""));
            this.settings.setCity(StringUtils.getJsonString(jsonObject, "hasCharge", ""));
            this.settings.setPhotoUrl(StringUtils.getJsonString(jsonObject, "canReadText", ""));
            this.settings.setGender(StringUtils.getJsonString(jsonObject, "chargeText", ""));
            this.settings.setConstellation(StringUtils.getJsonString(jsonObject, "realname_text", ""));
            this.settings.setStatus(StringUtils.getJsonString(jsonObject, "isShowTemplate", ""));
            this.settings.setReligion(StringUtils.getJsonString(jsonObject, "now_send_text", ""));
            this.settings.setSmoking(StringUtils.getJsonString(jsonObject, "later_send_text", ""));
            this.settings.setLastLogin(StringUtils.getJsonString(jsonObject, "is_read_realname_block", ""));
            this.settings.setRealName(StringUtils.getJsonString(jsonObject, "is_send_realname_block", ""));
            this.settings.setBirthPlace(StringUtils.getJsonString(jsonObject, "is_check_friend_realname", ""));
            this.settings.setWeight(StringUtils.getJsonString(jsonObject, "send_realname_block_alert", ""));
            this.settings.setLocation(StringUtils.getJsonString(jsonObject, "friend_realname_alert", ""));
        }
        return this.settings;
    }
}
