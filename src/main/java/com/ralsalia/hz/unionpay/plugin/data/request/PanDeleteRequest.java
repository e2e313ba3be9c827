package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * PanDelete.Req: removes the binding of one card of the logged-in user.
 */
public class PanDeleteRequest extends BaseRequest {
	private String loginName;
	private String bindId;
	private String pan;
	private String isDefault;
	private String mobileNumber;

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getBindId() {
		return this.bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public String getPan() {
		return this.pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
}
