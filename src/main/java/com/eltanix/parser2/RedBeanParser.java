/*
 * Returns the red-bean balance and user level as a two-element array from an object payload. Any
 * other non-null payload gives {0, 0}, and null gives null.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedBeanParser extends BaseParser {
    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        Object[] objArr = null;
        if (jsonStr != null) {
            if (CommonUtils.getJsonType(jsonStr) == 1) {
                JSONObject jsonObject = (JSONObject) jsonStr;
                // Both values are Strings here while the fallback holds Integers, so callers must
                // not assume one element type; getString throws if either key is missing.
                objArr = new Object[]{jsonObject.getString("redBean"), jsonObject.getString("userLV")};
            } else {
                objArr = new Object[]{0, 0};
            }
        }
        return objArr;
    }
}
