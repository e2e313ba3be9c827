/*
 * Reads lockedMsg and paidMsg into a new MessageInfo, rejecting a null response, or one
 * getJsonType does not report as 1, with NetWorkException.
 */
package com.eltanix.parser2;

import com.eltanix.exception.NetWorkException;
import com.eltanix.model.MessageInfo;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由云服务器返回锁|消费状态
 */ 
public final class LockStatusParser extends BaseParser {
	
	private MessageInfo result;
	
	
	@Override
	protected final Object parse(Object response) throws NetWorkException, JSONException {
		JSONObject jObj = null ;
		final int type = CommonUtils.getJsonType(response);
		if(null == response || type != 1){
			throw new NetWorkException("返回值格式有误");
		}
		result = new MessageInfo();
		// The response is re-parsed from its text into a new JSONObject, and each missing key gets
		// "未知" as its fallback.
		jObj = new JSONObject(response.toString());
		
		result.setLockedMsg(StringUtils.getJsonString(jObj ,"lockedMsg" ,"未知" ));
		result.setPaidMsg(StringUtils.getJsonString(jObj ,"paidMsg" ,"未知" ));
		return result;
	}
	
}
