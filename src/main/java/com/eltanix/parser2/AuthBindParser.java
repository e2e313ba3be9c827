/*
 * Reads the reply to a login-authorisation bind request and returns an Object array whose first
 * element is the bindstatus number, so callers switch on element 0. Statuses 0 and 2 carry no
 * user. Status 1 carries a filled LoginResult and saves the auth tokens to shared preferences.
 * Status 10 carries a refresh token and an AlipayUserInfo. Status -1, a missing status or a
 * non-object payload raise NetWorkException tagged with the reply code, and any other status gives
 * null.
 */
package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.AlipayUserInfo;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.LoginResult;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthBindParser extends BaseParser {
    @Override
    protected final Object parse(Object jsonStr) throws NetWorkException, JSONException {
        // A null payload, as after a code-1 reply with nothing cached, gives null rather than an
        // error.
        if (jsonStr == null) {
            return null;
        }
        // Type 1 is the only kind cast to JSONObject below, so a string "msg" from an error reply
        // fails here.
        if (1 != CommonUtils.getJsonType(jsonStr)) {
            throw new NetWorkException("登录授权参数有错", this.code);
        }
        JSONObject json = (JSONObject) jsonStr;
        if (json.isNull("bindstatus")) {
            throw new NetWorkException("登录授权参数有错", this.code);
        }

        Object result[];
        switch (json.getInt("bindstatus")) {
            case -1:
                throw new NetWorkException("登录授权参数有错", this.code);
            case 0:
                result = new Object[]{0, (LoginResult) null};
                return result;
            case 1:
                // Status 1 without user data is treated as no result, not as an error.
                if (json.isNull("userinfo")) {
                    return null;
                }
                LoginResult user = new LoginResult();
                JSONObject userinfo = json.getJSONObject("userinfo");
                // uid comes from the outer object, not from userinfo.
                user.setUid(StringUtils.getJsonString(json, "uid", "未知"));
                if (userinfo != null) {
                    user.setCity(StringUtils.getJsonString(userinfo, "city", "未知"));
                    // getInt throws JSONException if gender is missing, so a partial userinfo
                    // aborts the whole parse.
                    user.setGender(userinfo.getInt("gender"));
                    user.setLatitude(StringUtils.getJsonString(userinfo, "latitude", "未知"));
                    user.setLongitude(StringUtils.getJsonString(userinfo, "longitude", "未知"));
                    user.setNickname(StringUtils.getJsonString(userinfo, "nickname", "未知"));
                    user.setUrl(StringUtils.getJsonString(userinfo, "url", "未知"));
                    user.setHongdou(StringUtils.getJsonString(userinfo, "hongdou", "0"));
                    user.setUserLevel(StringUtils.getJsonString(userinfo, "userLevel", "未知"));
                    user.setMarriage(StringUtils.getJsonString(userinfo, "marriage", "未知"));
                    user.setHeight(StringUtils.getJsonString(userinfo, "height", "未知"));
                    user.setIsRealname(StringUtils.getJsonString(userinfo, "isRealname", "未知"));
                    result = new Object[]{1, user};
                    String auth_token = StringUtils.getJsonString(json, "auth_token", "");
                    String mobile_token = StringUtils.getJsonString(json, "auth_mobile", "");
                    String authInfo = "auth_token:" + auth_token + ",auth_mobile:" + mobile_token;
                    CommonUtils.placeholderA();
                    // commit writes synchronously, so the tokens are stored before the result
                    // returns; an absent field is saved as an empty string, replacing any earlier
                    // token.
                    AppConfig.getPreferences().edit().putString("auth_token", auth_token).putString("auth_mobile", mobile_token).commit();
                    return result;
                }
                return null;
            case 2:
                result = new Object[]{2, (LoginResult) null};
                return result;
            case 10:
                // Slot 2 starts null and is filled once the account info is read; getString throws
                // JSONException if refresh_token is absent.
                result = new Object[]{10, json.getString("refresh_token"), null};
                JSONObject alipay_user_info = json.getJSONObject("alipay_user_info");
                AlipayUserInfo alipayUserInfo = new AlipayUserInfo();
                alipayUserInfo.userTypeValue = StringUtils.getJsonString(alipay_user_info, "user_type_value", "");
                alipayUserInfo.isLicenceAuth = StringUtils.getJsonString(alipay_user_info, "is_licence_auth", "");
                alipayUserInfo.isCertified = StringUtils.getJsonString(alipay_user_info, "is_certified", "");
                alipayUserInfo.isBankAuth = StringUtils.getJsonString(alipay_user_info, "is_bank_auth", "");
                alipayUserInfo.email = StringUtils.getJsonString(alipay_user_info, "email", "");
                alipayUserInfo.userId = StringUtils.getJsonString(alipay_user_info, "user_id", "");
                alipayUserInfo.userStatus = StringUtils.getJsonString(alipay_user_info, "user_status", "");
                alipayUserInfo.realName = StringUtils.getJsonString(alipay_user_info, "real_name", "");
                alipayUserInfo.isIdAuth = StringUtils.getJsonString(alipay_user_info, "is_id_auth", "");
                alipayUserInfo.mobile = StringUtils.getJsonString(alipay_user_info, "mobile", "");
                // These two fields come from the outer object, unlike the other account fields.
                alipayUserInfo.mobileUser = StringUtils.getJsonString(json, "mobile_user", "");
                alipayUserInfo.emailUser = StringUtils.getJsonString(json, "email_user", "");
                result[2] = alipayUserInfo;
                return result;
            default:
                return null;
        }
    }
}
