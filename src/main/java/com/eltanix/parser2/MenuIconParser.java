/*
 * Fills one MediaItem with menu icon resources from a JSON object. Four icon strings go into name,
 * url, cover and description, and an optional active_menu block fills detail. Any other input type
 * yields an empty MediaItem.
 */
package com.eltanix.parser2;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.MediaItem;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MenuIconParser extends BaseParser {

    @Override
    protected final Object parse(Object data) throws JSONException {
        String logMessage = "menu图标资源：" + data;
        AppConfig.getInstance();

        MediaItem mediaItem = new MediaItem();
        if (CommonUtils.getJsonType(data) == 1) {
            JSONObject jsonObject = (JSONObject) data;
            // All four top-level keys are required; any missing one throws JSONException and no
            // item is returned.
            mediaItem.name = jsonObject.getString("act_icon");//活动图标
            mediaItem.url = jsonObject.getString("buy_icon");//购买图标
            mediaItem.cover = jsonObject.getString("lover_icon");//红娘图标
            mediaItem.description = jsonObject.getString("beanfactory_icon");//豆子宝箱
            if (jsonObject.has("active_menu")) {
                JSONObject activeMenuJsonObject = jsonObject.getJSONObject("active_menu");
                // detail is written only when active_menu has show, and then picurl, text and
                // effect_time are required too.
                if (activeMenuJsonObject.has("show")) {
                    mediaItem.detail.source = activeMenuJsonObject.getString("show");//是否显示
                    mediaItem.detail.author = activeMenuJsonObject.getString("picurl");//图标
                    mediaItem.detail.note = activeMenuJsonObject.getString("text");//文字
                    // An empty effect_time becomes 0. Otherwise it must parse as a long, so "3600"
                    // gives 3600, or parseLong throws NumberFormatException.
                    Long expire = !StringUtils.isEmpty(activeMenuJsonObject.getString("effect_time")) ? Long.parseLong(activeMenuJsonObject.getString("effect_time")) : 0L;
                    mediaItem.detail.duration = expire;
                }
            }
        } else {
            CommonUtils.getJsonType(data);
        }
        return mediaItem;
    }

}
