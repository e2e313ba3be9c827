package mm.purchasesdk.util;

import mm.purchasesdk.fingerprint.IdentifyApp;

public final class SignatureChecker {

	// verifies the RespMd5 value against the message body starting at <MsgType>
	public static Boolean checkSignature(String xml){
		int startIndex = xml.indexOf("<RespMd5>");
		int endIndex = xml.indexOf("</RespMd5>");
		String original = xml.substring(xml.indexOf("<MsgType>"), startIndex);
		String result = xml.substring(startIndex+"<RespMd5>".length(), endIndex);
		if(IdentifyApp.checkResponse(original.getBytes(), 
									 result.getBytes(), 
									 SdkConfig.getAppKey().getBytes()) != 0){
			return false;			
		}
		else{
			return true;
		}
	}
}
