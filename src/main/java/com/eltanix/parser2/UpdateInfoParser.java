/*
 * Reads version update data from a JSON object response into a VersionInfo, returning null when
 * getJsonType does not report type 1.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由云服务器返回的消息
 */ 
public final class UpdateInfoParser extends BaseParser {
	
	private String tag = "Acme_VersionParser";

	@Override
	protected final Object parse(Object response) throws JSONException {
		
		VersionInfo version = null ;
		
		final int type = CommonUtils.getJsonType(response);
		
		if(type == 1){
			final JSONObject jObj = (JSONObject) response;
			// The four update keys are required; getBoolean accepts a boolean or the strings
			// "true"/"false" and throws JSONException otherwise.
			final String lastVersion = jObj.getString("lastVersion");
			final Boolean forceUpdate = jObj.getBoolean("forceUpdate");
			final String updateMsg = jObj.getString("updateMsg");
			final String updateUrl = jObj.getString("updateUrl");
			
			version = new VersionInfo();
			
			version.setLastVersion(lastVersion);
			version.setForceUpdate(forceUpdate);
			version.setUpdateMsg(updateMsg);
			version.setUpdateUrl(updateUrl);
			
			// im_alert is optional, but once it is present all six of its keys must exist: "11",
			// "21", "22" and "31" fill package name, file size, md5 and release date, and the two
			// template_reply keys fill min version and channel.
			if(!jObj.isNull("im_alert")){
				final JSONObject jsonObject = jObj.getJSONObject("im_alert");
				
				final String packageName = jsonObject.getString("11");
				final String fileSize    = jsonObject.getString("21");
				final String md5         = jsonObject.getString("22");
				final String releaseDate = jsonObject.getString("31");
				final String minVersion  = jsonObject.getString("template_reply_content");
				final String channel     = jsonObject.getString("template_reply_alert");
				
				version.setPackageName(packageName);
				version.setFileSize(fileSize);	
				version.setMd5(md5);
				version.setReleaseDate(releaseDate);
				version.setMinVersion(minVersion);
				version.setChannel(channel);
			}
		}
		return version;
	}

}
