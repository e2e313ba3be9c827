/*
 * Builds a list of PhotoEntity from a JSON array of photo entries; any other input type returns an
 * empty list. url, photo_id and audio_time are required and throw JSONException when absent.
 * status, audio_id and audio_status default to "-100".
 */
package com.eltanix.parser2;

import android.text.TextUtils;

import com.eltanix.model.PhotoEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回的照片列表
 * 
 */
public final class PhotoListParser extends BaseParser {
	@Override
	protected final Object parse(Object data) throws JSONException {
		List<PhotoEntity> ls = new ArrayList<PhotoEntity>();
		// 2 表示 JSON 数组
		if (CommonUtils.getJsonType(data) == 2) {
			JSONArray jsonArr = (JSONArray) data;
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject array = jsonArr.getJSONObject(i);
				PhotoEntity entity = new PhotoEntity();
				entity.setImageUrl(array.getString("url"));
				entity.setImageStatus(StringUtils.getJsonString(array, "status",
						"-100"));
				entity.setAudioId(StringUtils.getJsonString(array, "audio_id",
						"-100"));
				entity.setAudioStatus(StringUtils.getJsonString(array,
						"audio_status", "-100"));
				entity.setPhotoId(array.getString("photo_id"));
				String audioTime = array.getString("audio_time");
				entity.setAudioTime(audioTime);
				// surplusTime is set only when audio_time is non-empty, and it is parsed as an
				// int, so "15" gives 15. A non-numeric value throws NumberFormatException.
				if (!TextUtils.isEmpty(audioTime)) {
					entity.setSurplusTime(Integer.parseInt(array
							.getString("audio_time")));
				}
				ls.add(entity);
			}
		}
		return ls;
	}
}
