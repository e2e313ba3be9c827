/*
 * Reads the free-service status object into an ArticleSummary. The two flags go through
 * StringUtils.toInt into the page-count and page-number slots, and the three block-2 texts go into
 * title, url and summary.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.ArticleSummary;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.StringUtils;

import org.json.JSONObject;

public final class FreeServiceParser extends BaseParser {
    @Override
    protected final Object parse(Object jsonStr) {
        // There is no null or type check, so a payload that is not a JSONObject, such as an error
        // "msg" string, throws ClassCastException.
        JSONObject jsonObject = (JSONObject) jsonStr;
        ArticleSummary summary = new ArticleSummary();
        summary.setPageCount(StringUtils.toInt(StringUtils.getJsonString(jsonObject, "status")));
        summary.setPageNo(StringUtils.toInt(StringUtils.getJsonString(jsonObject, "is_free_open_service")));
        summary.setTitle(StringUtils.getJsonString(jsonObject, "block_2_text_header", ""));
        summary.setUrl(StringUtils.getJsonString(jsonObject, "block_2_text_body", ""));
        summary.setSummary(StringUtils.getJsonString(jsonObject, "block_2_text_footer", ""));
        return summary;
    }
}
