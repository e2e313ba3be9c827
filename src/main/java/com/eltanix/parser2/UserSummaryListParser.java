/*
 * Builds a list of Product records from the "users" array of a JSON object response, one per
 * element. A null response yields null, while an empty array or an unreadable element throws
 * NetWorkException. Each call replaces the users field with the list it returns.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.Product;
import com.eltanix.exception.NetWorkException;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserSummaryListParser extends BaseParser {
	
	private List<Product> users = null;
	
	@Override
	protected final Object parse(Object response) throws NetWorkException, JSONException {
		
		List<Product> productList = null ;
		
		Product product = null;
		
		if(response != null ){
			// The response is cast without a type check, so anything but a JSONObject throws
			// ClassCastException, and a missing users key throws JSONException.
			JSONObject jObj = (JSONObject) response;
			final JSONArray results = jObj.getJSONArray("users");
			if(null == results || results.length() == 0){
				throw new NetWorkException("无法获取数据");
			}
			users = new ArrayList<Product>();
			for(int i=0 ;i< results.length() ;i++){
				try {
					jObj = results.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					// A non-object element aborts the whole parse rather than being skipped.
					throw new NetWorkException("无法获取数据");
				}
				if(jObj != null){
					product = new Product();
					// User fields are stored in Product slots: user_id as name, avatar as brand,
					// is_realname as price, has_photo_audio as model, gender as color,
					// mobile_auth as quantity.
					product.setName(StringUtils.getJsonString(jObj ,"user_id" ,"保密" ));
					product.setBrand(StringUtils.getJsonString(jObj ,"avatar" ,"保密" ));
					product.setPrice(StringUtils.getJsonString(jObj ,"is_realname" ,"保密" ));
					product.setModel(StringUtils.getJsonString(jObj ,"has_photo_audio" ,"保密" ));
					product.setColor(StringUtils.getJsonString(jObj ,"gender" ,"保密" ));
					product.setQuantity(StringUtils.getInt(jObj, "mobile_auth"));
					users.add(product);
				}
			}
			productList = users;
		}
		return productList;
	}

}
