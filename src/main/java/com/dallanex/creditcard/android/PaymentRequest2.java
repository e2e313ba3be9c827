/*
 * Mutable set of terminal, device, client and trade strings that setters fill and toString
 * flattens into one parameter string through ParamFormatter.appendParam. The output order is fixed
 * by the calls in toString rather than by field order, and toString ends by dropping the final
 * character the appends left.
 */
package com.dallanex.creditcard.android;

public final class PaymentRequest2 {
	
	/**
	 * Fields start null, so a field whose setter was never called reaches appendParam as null.
	 */
	private String terminalId; // 终端编号
	private String channelId;
	private String imei;	// IMEI码
	private String imsi;	// IMSI码
	private String appId;  // 应用编号
	private String systemVersion; // 系统版本
	private String mobileType;  // 手机型号
	private String clientType;  // 移动客户端类型
	private String clientVersion; // 移动客户端版本
	private String mobileId; // 移动号码
	private String umpKeyVersion; // UMP密钥版本
	private String upopKeyVersion; // UPOP密钥版本
	private String tradeNo; 
	private String payType;

	
	/**
	 * Setters store the argument exactly as given, with no trimming or checks.
	 */
	public final void setTerminalId(String terminalId) {
		
		this.terminalId = terminalId;
	}
	
	public final void setChannelId(String channelId) {
		
		this.channelId = channelId;
	}

	public final void setImei(String imei) {
		
		this.imei = imei;
	}
	
	public final void setImsi(String imsi) {
		
		this.imsi = imsi;
	}	
	
	public final void setAppId(String appId) {
		
		this.appId = appId;
	}	
	
	public final void setSystemVersion(String systemVersion) {
		
		this.systemVersion = systemVersion;
	}

	public final void setMobileType(String mobileType) {
		
		this.mobileType = mobileType;
	}	
	
	public final void setClientType(String clientType) {
		
		this.clientType = clientType;
	}	
	
	public final void setClientVersion(String clientVersion) {
		
		this.clientVersion = clientVersion;
	}

	public final void setMobileId(String mobileId) {
		
		this.mobileId = mobileId;
	}	
	
	public final void setUmpKeyVersion(String umpKeyVersion) {
		
		this.umpKeyVersion = umpKeyVersion;
	}
	
	public final void setUpopKeyVersion(String upopKeyVersion) {
		
		this.upopKeyVersion = upopKeyVersion;
	}
	
	public final void setTradeNo(String tradeNo) {
		
		this.tradeNo = tradeNo;
	}
	
	public final void setPayType(String payType) {
		
		this.payType = payType;
	}
	
	/**
	 * 转换成字符串
	 * 
	 * @return 转换后的字符串
	 */
	@Override
	public final String toString() {
		StringBuffer result = new StringBuffer();
		ParamFormatter.appendParam(result, "terminalId", this.terminalId);
		ParamFormatter.appendParam(result, "channelId", this.channelId);
		// payType is written right after channelId although it is declared last.
		ParamFormatter.appendParam(result, "payType", this.payType);
		ParamFormatter.appendParam(result, "imei", this.imei);
		ParamFormatter.appendParam(result, "imsi", this.imsi);
		ParamFormatter.appendParam(result, "appId", this.appId);
		ParamFormatter.appendParam(result, "systemVersion", this.systemVersion);
		ParamFormatter.appendParam(result, "mobileType", this.mobileType);
		ParamFormatter.appendParam(result, "clientType", this.clientType);
		ParamFormatter.appendParam(result, "clientVersion", this.clientVersion);
		ParamFormatter.appendParam(result, "mobileId", this.mobileId);
		ParamFormatter.appendParam(result, "umpKeyVersion", this.umpKeyVersion);
		ParamFormatter.appendParam(result, "upopKeyVersion", this.upopKeyVersion);
		ParamFormatter.appendParam(result, "tradeNo", this.tradeNo);
		// Needs at least one character in the buffer, since on an empty buffer deleteCharAt(-1)
		// throws StringIndexOutOfBoundsException.
		result.deleteCharAt(result.length() - 1);

		return result.toString();
	}
}
