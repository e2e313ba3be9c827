/*
 * Reads four boolean flags from a JSON object response into NotificationSettings, returning null
 * when getJsonType does not report type 1.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.NotificationSettings;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由云服务器返回的消息
 */ 
public final class UserStatusParser extends BaseParser {
	
	private String tag = "Acme_VersionParser";

	@Override
	protected final Object parse(Object response) throws JSONException {
		
		NotificationSettings psNotificationSettings = null ;
		
		final int type = CommonUtils.getJsonType(response);
		
		if(type == 1){
			final JSONObject jObj = (JSONObject) response;
			// The setters follow key order, not the local names: isBlack sets enabled, isFocus
			// vibrate, isCurBlack show preview and isWhite auto play. Each key is required, and
			// getBoolean throws JSONException for a missing or non-boolean value.
			final Boolean vibrate           = jObj.getBoolean("isBlack");
			final Boolean autoPlayVideo     = jObj.getBoolean("isFocus");
			final Boolean autoDownloadVideo = jObj.getBoolean("isCurBlack");
			final Boolean mute              = jObj.getBoolean("isWhite");
			
			psNotificationSettings = new NotificationSettings();
			psNotificationSettings.setEnabled(vibrate);
			psNotificationSettings.setVibrate(autoPlayVideo);
			psNotificationSettings.setShowPreview(autoDownloadVideo);
			psNotificationSettings.setAutoPlay(mute);
		}
		return psNotificationSettings;
	}
}
