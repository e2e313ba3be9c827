/*
 * Request that adds pan and validateCode to the BaseRequest header, with the inherited XML setting
 * unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class CardValidateRequest extends BaseRequest {
	private String pan;
	private String validateCode;

	public final String getPan() {
		return this.pan;
	}

	public final String getValidateCode() {
		return this.validateCode;
	}

	public final void setPan(String paramString) {
		this.pan = paramString;
	}

	public final void setValidateCode(String paramString) {
		this.validateCode = paramString;
	}
}
