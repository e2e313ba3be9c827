/*
 * Request that adds loginName, mobileNumber, pan and pin strings to the common header. It inherits
 * xmlAttributeSetting unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class CardPinRequest extends BaseRequest {
	private String loginName;
	private String mobileNumber;
	private String pan;
	/**
	 * The pin is held as a plain String field on the request object.
	 */
	private String pin;

	public final String getLoginName() {
		return this.loginName;
	}

	public final String getMobileNumber() {
		return this.mobileNumber;
	}

	public final String getPan() {
		return this.pan;
	}

	public final String getPin() {
		return this.pin;
	}

	public final void setLoginName(String paramString) {
		this.loginName = paramString;
	}

	public final void setMobileNumber(String paramString) {
		this.mobileNumber = paramString;
	}

	public final void setPan(String paramString) {
		this.pan = paramString;
	}

	public final void setPin(String paramString) {
		this.pin = paramString;
	}
}
