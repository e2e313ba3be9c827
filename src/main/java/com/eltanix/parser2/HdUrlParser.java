/*
 * Extracts the "hd" string from an object payload; any other payload returns the last value this
 * instance read, or null.
 */
package com.eltanix.parser2;

import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HdUrlParser extends BaseParser {
    private String hdUrl;

    @Override
    protected final Object parse(Object jsonStr) throws JSONException {
        if (!(jsonStr == null || CommonUtils.getJsonType(jsonStr) != 1)) {
            // getString throws JSONException when "hd" is absent.
            this.hdUrl = ((JSONObject) jsonStr).getString("hd");
        }
        return this.hdUrl;
    }
}
