/*
 * Request that adds mobileNumber and secureInfo strings to the BaseRequest header. Both are stored
 * exactly as the setters receive them.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class SecureInfoRequest extends BaseRequest {
	private String mobileNumber;
	private String secureInfo;

	public final String getMobileNumber() {
		return this.mobileNumber;
	}

	public final String getSecureInfo() {
		return this.secureInfo;
	}

	public final void setMobileNumber(String paramString) {
		this.mobileNumber = paramString;
	}

	public final void setSecureInfo(String paramString) {
		this.secureInfo = paramString;
	}
}
