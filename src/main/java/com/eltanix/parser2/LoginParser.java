package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.model.LoginResult;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a LoginResult; only userstatus 0 fills profile data and stores the auth token.
 */
public final class LoginParser extends BaseParser {
    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        Object obj = null;
        LoginResult user;
        // Type 1 is a JSONObject and type 0 a plain string; any other type returns null.
        if (CommonUtils.getJsonType(jsonStr) == 1) {
            JSONObject json = (JSONObject) jsonStr;
            String uid = StringUtils.getJsonString(json, "uid", "未知");
            // userstatus is required; a missing key throws JSONException.
            int userstatus = json.getInt("userstatus");
            user = new LoginResult();
            obj = user;
            ((LoginResult) obj).setUid(uid);
            ((LoginResult) obj).setUserstatus(userstatus);
            if (userstatus == 0) {
                // userinfo arrives as a JSON string nested inside the object, so it is parsed a
                // second time.
                JSONObject userData = new JSONObject(json.getString("userinfo"));
                ((LoginResult) obj).setUserstatus(userstatus);
                ((LoginResult) obj).setCity(StringUtils.getJsonString(userData, "city", "未知"));
                ((LoginResult) obj).setGender(userData.getInt("gender"));
                ((LoginResult) obj).setLatitude(StringUtils.getJsonString(userData, "latitude", "未知"));
                ((LoginResult) obj).setLongitude(StringUtils.getJsonString(userData, "longitude", "未知"));
                ((LoginResult) obj).setNickname(StringUtils.getJsonString(userData, "nickname", "未知"));
                ((LoginResult) obj).setUrl(StringUtils.getJsonString(userData, "url", "未知"));
                ((LoginResult) obj).setHongdou(StringUtils.getJsonString(userData, "hongdou", "0"));
                ((LoginResult) obj).setUserLevel(StringUtils.getJsonString(userData, "userLevel", "未知"));
                ((LoginResult) obj).setMarriage(StringUtils.getJsonString(userData, "marriage", "未知"));
                ((LoginResult) obj).setHeight(StringUtils.getJsonString(userData, "height", "未知"));
                ((LoginResult) obj).setIsRealname(StringUtils.getJsonString(userData, "isRealname", "未知"));
                ((LoginResult) obj).setAge(StringUtils.getJsonString(userData, "age", "未知"));
                ((LoginResult) obj).setIsPhoneAuth(StringUtils.getJsonString(userData, "mobile_auth", "0"));
                ((LoginResult) obj).setProfile_percent(StringUtils.getJsonString(userData, "profile_percent", ""));
                String auth_token = StringUtils.getJsonString(json, "auth_token", "");
                // commit() writes synchronously, so the token is saved before this method returns.
                AppConfig.getPreferences().edit().putString("auth_token", auth_token).commit();
            }
        } else if (CommonUtils.getJsonType(jsonStr) == 0) {
            String message = "login error:" + ((String) jsonStr);
            AppConfig.printLog();
            // On a string payload the error text itself is returned instead of a LoginResult.
            obj = jsonStr;
        }
        return obj;
    }
}
