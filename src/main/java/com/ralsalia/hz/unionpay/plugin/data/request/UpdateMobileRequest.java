package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * UpdateMobileNumber.Req: moves the account to a new mobile number, confirmed by the password
 * and the SMS code sent to the new number.
 */
public class UpdateMobileRequest extends BaseRequest {
	private String loginName;
	private String password;
	private String mobileNumber;
	private String newMobileNumber;
	private String mobileMac;

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getNewMobileNumber() {
		return this.newMobileNumber;
	}

	public void setNewMobileNumber(String newMobileNumber) {
		this.newMobileNumber = newMobileNumber;
	}

	public String getMobileMac() {
		return this.mobileMac;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}
}
