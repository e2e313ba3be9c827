/*
 * A process-wide static store of billing settings and result messages, shared by the UI and
 * network code. The service URL is read once from server settings when the class loads. The other
 * fields start as empty strings and change only through the static setters. messages maps numeric
 * result codes to display text and stays empty until initMessages is called.
 */
package com.ixrivik.network.http;

import java.util.HashMap;

public final class ServiceConfig {
	
	/** The billing server's data URL (query appended), from the settings file (servers.properties). */
	public static String serviceUrl = com.eltanix.ServerSettings.get("ixrivik.serviceUrl");
	public static HashMap<Integer,String> messages = new HashMap<Integer, String>();
	
	

	private static String cpId = "";
	private static String appId = "";
	private static String deviceId = "";
	private static String payPointId = "";
	private static String imsi = "";
	private static String pointId = "";
	private static String orderId = "";
	private static String channel = "";
	private static boolean verified = false;
	private static String serviceCode = "";
	private static String fid = "";
	private static String account = "";
	private static String errorText = "";
	private static String payType = "";
	private static String notifyUrl = "";
	
	/**
	 * Fills messages with codes grouped by hundreds: 0 for success, 1xx for missing parameters,
	 * 2xx for app or permission setup, 3xx and 999 for network and verification failures, 4xx for
	 * login and signature failures, and 5xx for progress and command notices. Repeat calls
	 * overwrite the same keys.
	 */
	public static void initMessages(){
		messages.put(0, "版权校验成功");
		
		messages.put(101, "请配置cpId");
		messages.put(102, "请配置AppId");
		messages.put(103, "请配置fid");
		messages.put(104, "计费点ID为空");
		messages.put(105, "未获取到IMSI");
		messages.put(106, "参数异常");
		
		messages.put(201, "需要配置应用ID");
		messages.put(202, "需要配置android.permission.READ_PHONE_STATE权限");
		messages.put(203, "需要配置android.permission.INTERNET权限");
		messages.put(204, "需要配置android.permission.ACCESS_NETWORK_STATE权限");
		
		messages.put(301, "网络超时");
		messages.put(302, "联网成功，但版权校验非法");
		messages.put(999, "服务端校验失败");
		messages.put(303, "网络异常,请检查网络");
		messages.put(304, "空异常");        
		messages.put(305, "网络连接超时");  
		
		messages.put(401, "沃帐号登录失败");		
		messages.put(402, "支付宝验签失败");
		
		messages.put(501, "正在连接服务器，将在10秒内结束，请耐心等候...");
		messages.put(502, "发送指令过长");
	}
	
	public static void setOrderId(String orderId){
		ServiceConfig.orderId = orderId;
	}
	
	public static String getOrderId(){
		return ServiceConfig.orderId;
	}
	
	public static void setAccount(String account){
		ServiceConfig.account = account;
	}
	
	/**
	 * A null passed to setAccount becomes "" here, so this getter never returns null.
	 */
	public static String getAccount(){
		if(ServiceConfig.account==null){
			ServiceConfig.account = "";
		}
		return ServiceConfig.account;
	}
	
	
	public static void setCpId(String cpId) {
		ServiceConfig.cpId = cpId;
	}
	
	public static String getCpId(){
		return ServiceConfig.cpId;
	}

	public static void setAppId(String appId) {
		ServiceConfig.appId= appId;
	}

	public static String getFid() {
		return fid;
	}

	public static void setFid(String fid) {
		ServiceConfig.fid = fid;
	}

	public static String getImsi() {
		return imsi;
	}
	
	public static void setPointId(String pointId){
		ServiceConfig.pointId=pointId;
	}
	
	public static String getPointId(){
		return pointId;
	}
	
	public static void setImsi(String imsi){
		ServiceConfig.imsi = imsi;
	}
	

	public static void setChannel(String s){
		channel=s;
	}
	
}
