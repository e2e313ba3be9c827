/*
 * Builds BannerItem entries from the "list" array of a reply, mapping name, icon, content and url
 * into title, image URL, description and start time.
 */
package com.eltanix.parser2;

import com.eltanix.banner.BannerItem;
import com.eltanix.parser.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListParser extends BaseParser {
    private ArrayList<BannerItem> items;

    @Override
    public final Object parse(Object jsonStr) throws JSONException {
        return parseItems(jsonStr);
    }

    public final ArrayList<BannerItem> parseItems(Object jsonStr) throws JSONException {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ArrayList<BannerItem> arrayList = null;
        if (jsonStr != null) {
            // Re-parsing the text form accepts both a JSON string and a JSONObject payload; a JSON
            // array or other text throws JSONException.
            jsonObject = new JSONObject(jsonStr.toString());
            jsonArray = jsonObject.getJSONArray("list");
            // The list is created once and only appended to, so a second call on the same instance
            // returns the first call's items followed by the new ones.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            if (!(jsonArray == null || jsonArray.length() == 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonObject = null;
                    }
                    BannerItem item = new BannerItem();
                    // getString throws JSONException if any of the four keys is missing, which
                    // abandons the rest of the list.
                    item.setTitle(jsonObject.getString("name"));
                    item.setImageUrl(jsonObject.getString("icon"));
                    item.setDescription(jsonObject.getString("content"));
                    item.setStartTime(jsonObject.getString("url"));
                    this.items.add(item);
                }
            }
            arrayList = this.items;
        }
        return arrayList;
    }
}
