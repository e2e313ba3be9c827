/*
 * Request that adds loginName, mobileMac, mobileNumber and validateCode to the BaseRequest header.
 * Values are stored unchecked, and the XML setting is inherited unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class ValidateCodeRequest extends BaseRequest {
	private String loginName;
	private String mobileMac;
	private String mobileNumber;
	private String validateCode;

	public final String getLoginName() {
		return this.loginName;
	}

	public final String getMobileMac() {
		return this.mobileMac;
	}

	public final String getMobileNumber() {
		return this.mobileNumber;
	}

	public final String getValidateCode() {
		return this.validateCode;
	}

	public final void setLoginName(String paramString) {
		this.loginName = paramString;
	}

	public final void setMobileMac(String paramString) {
		this.mobileMac = paramString;
	}

	public final void setMobileNumber(String paramString) {
		this.mobileNumber = paramString;
	}

	public final void setValidateCode(String paramString) {
		this.validateCode = paramString;
	}
}
