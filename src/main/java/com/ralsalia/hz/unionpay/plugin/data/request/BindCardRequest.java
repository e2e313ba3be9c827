/*
 * Request that adds bindId, loginName, mobileNumber, pan and panType to the BaseRequest header. It
 * inherits xmlAttributeSetting unchanged, so none of these fields is named there.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class BindCardRequest extends BaseRequest {
	/**
	 * All values are stored unchecked; no field is required by this class.
	 */
	private String bindId;
	private String loginName;
	private String mobileNumber;
	private String pan;
	private String panType;

	public final String getBindId() {
		return this.bindId;
	}

	public final String getLoginName() {
		return this.loginName;
	}

	public final String getMobileNumber() {
		return this.mobileNumber;
	}

	public final String getPan() {
		return this.pan;
	}

	public final String getPanType() {
		return this.panType;
	}

	public final void setBindId(String paramString) {
		this.bindId = paramString;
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

	public final void setPanType(String paramString) {
		this.panType = paramString;
	}
}
