/*
 * Turns a response whose text is a JSON object holding a "ret" array into BannerItem entries, one
 * per element; parse simply delegates to parseEvents, and a null response yields null.
 */
package com.eltanix.parser2;

import com.eltanix.banner.BannerItem;
import com.eltanix.parser.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventListParser extends BaseParser {
	

	@Override
	public final Object parse(Object response) throws JSONException{
		return parseEvents(response);
	}
	
	/**
	 * Created on first use and never cleared, so each call appends to the same list and returns it
	 * with the items of earlier calls still in it.
	 */
	private ArrayList<BannerItem> events;
	/**
	 * 从参数中获取活动
	 * @param response
	 * @return 解析后的活动内容
	 * @throws JSONException 
	 */
	public final ArrayList<BannerItem> parseEvents(Object response) throws JSONException {
		ArrayList<BannerItem> result = null;
		
		if(response != null){
			JSONObject jsonObject = new JSONObject(response.toString());
			JSONArray results = jsonObject.getJSONArray("ret");
			if(events == null){
				events = new ArrayList<BannerItem>();
			}
			if(results != null  && results.length() != 0){
				for (int i = 0; i < results.length(); i++) 
				{
					JSONObject jObj = null;
					try {
						jObj = results.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
						jObj = null ;
					}
					
					BannerItem bannerItem = new BannerItem();
					// Keys are read with get methods, so a missing key throws JSONException;
					// download_url is stored as start time and app_intro as end time.
					bannerItem.setUid(jObj.getString("eventid"));
					bannerItem.setTitle(jObj.getString("app_name"));
					bannerItem.setImageUrl(jObj.getString("app_icon"));
					bannerItem.setDescription(jObj.getString("app_text"));
					bannerItem.setStartTime(jObj.getString("download_url"));
					bannerItem.setUserName(jObj.getString("bean"));
					bannerItem.setEndTime(jObj.getString("app_intro"));
					bannerItem.setPriority(jObj.getInt("isFinish"));
					bannerItem.setTargetId(jObj.getString("download_size"));
					events.add(bannerItem);
					
				}  
			}
			result = events;
			
		}
		return result;
	}
	
	
}
