/*
 * Turns a JSON response whose "result" array holds coordinate pairs into a list of StatusEntity
 * objects. Input that CommonUtils.getJsonType does not classify as type 1 is rejected with a
 * NetWorkException.
 */
package com.eltanix.parser2;

import com.eltanix.model.StatusEntity;
import com.eltanix.exception.NetWorkException;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationListParser extends BaseParser {
	private List<StatusEntity> locations;
	private StatusEntity location;
	private JSONObject json;

	@Override
	protected final Object parse(Object jsonString) throws NetWorkException, JSONException {
		int type = CommonUtils.getJsonType(jsonString);
		if (type == 1) {
			json = new JSONObject(jsonString.toString());
			// A new list is built on each call, so entries from earlier parses are not carried
			// over. The json, list and location fields are overwritten every time.
			locations = new ArrayList<StatusEntity>();
			JSONArray resultArray = json.getJSONArray("result");
			if (resultArray != null) {
				for (int index = 0; index < resultArray.length(); index++) {
					location = new StatusEntity();
					// The cast assumes every element of the array is a JSON object.
					JSONObject object = (JSONObject) resultArray.get(index);
					// The default "0" is passed for both coordinates, so an entry lacking them
					// still produces an entity.
					location.setLongitude(StringUtils.getJsonString(object, "longitude", "0"));
					location.setLatitude(StringUtils.getJsonString(object, "latitude", "0"));
					locations.add(location);
				}
			}
			return locations;
		} else {
			throw new NetWorkException("返回值格式有误");
		}
	}

}
