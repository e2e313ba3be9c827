/*
 * Turns a server reply into a typed result. parseResponse reads the JSON envelope and records its
 * numeric code in the public field code. It then picks the payload for that code and hands it to
 * the subclass's parse, returning whatever parse gives back unchanged. parseString skips the
 * envelope and feeds the raw string straight to parse.
 */
package com.eltanix.parser;

import com.eltanix.AppConfig;
import com.eltanix.exception.NetWorkException;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {
    /**
     * Stays -1 until parseResponse reads a code; subclasses pass it along when they build a
     * NetWorkException.
     */
    public int code = -1;
    /**
     * Holds the last code-0 payload and is kept across calls on the same instance, so a later
     * code-1 reply can parse it again; it is null if no code-0 reply has arrived yet.
     */
    private Object result;

    protected abstract Object parse(Object obj) throws NetWorkException, JSONException;

    public final Object parseString(String jsonStr) throws NetWorkException, JSONException {
        return parse((Object) jsonStr);
    }

    public final Object parseResponse(String jsonData) throws NetWorkException, JSONException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (Exception e) {
            String message = "--服务器返回格式异常--返回内容：" + jsonData + "，异常原因：" + e.toString();
            jsonObject = null;
            CommonUtils.placeholderA();
        }
        // A body that is not a JSON object ends here as a NetWorkException, so subclasses never
        // see unparseable text.
        if (jsonObject == null) {
            throw new NetWorkException("无法数据获取");
        }
        Object parse;
        // getInt throws JSONException if "code" is absent or not numeric, before any payload is
        // chosen.
        this.code = jsonObject.getInt("code");
        Object ret = jsonObject.opt("ret");
        // Only code 0 carries a fresh payload; code 1 reuses the last one, the rest pass "msg" on
        if (code == 0) {
            this.result = CommonUtils.getRetValue(jsonObject, ret);
            parse = parse(this.result);
        } else {
            if (code == 1) {
                parse = parse(result);
            } else {
                if (code == 15) {
                    parse = parse(jsonObject.get("msg"));
                } else {
                    if (code == 13) {
                        parse = parse(jsonObject.get("msg"));
                    } else {
                        // Code 31 is the one non-zero case that passes no "msg": parse receives
                        // the boxed Integer 31 itself.
                        if (code == 31) {
                            parse = parse(31);
                        } else if (code == 32) {
                            parse = parse(jsonObject.get("msg"));
                        } else {
                            parse = parse(jsonObject.get("msg"));
                        }
                    }
                }
            }
        }
        return parse;
    }
}
