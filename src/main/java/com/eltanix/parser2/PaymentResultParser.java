/*
 * Reads a payment reply into a LoginInfo, reusing its fields: state as username, orderId as
 * password, msg as token and amount as session id. A null response yields null, and a missing key
 * throws JSONException.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求返回信息解析类
 *
 */
public final class PaymentResultParser{

	private LoginInfo result;

	public final Object parse(Object response) throws JSONException{

		this.result = new LoginInfo();
		LoginInfo parsed;

		if(null != response){
			JSONObject jsonObject = new JSONObject(response.toString());
			String state   = jsonObject.getString("state");
			String orderid = jsonObject.getString("orderId");
			String message = jsonObject.getString("msg");
			String amount  = jsonObject.getString("amount");
			result.setUsername(state);
			result.setPassword(orderid);
			result.setToken(message);
			result.setSessionId(amount);
			parsed = result;

		} else {
			parsed = null ;
		}
		return parsed ;
	}

}
