package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * PanBankBind.Req: binds a card to the logged-in user, confirmed by the SMS code (mobileMac);
 * isDefault is 1 to make it the default card.
 */
public class PanBankBindRequest extends BaseRequest {
	private String loginName;
	private String pan;
	private String panType;
	private String panBankId;
	private String pin;
	private String panDate;
	private String cvn2;
	private String mobileNumber;
	private String mobileMac;
	private int isDefault;

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPan() {
		return this.pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getPanType() {
		return this.panType;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}

	public String getPanBankId() {
		return this.panBankId;
	}

	public void setPanBankId(String panBankId) {
		this.panBankId = panBankId;
	}

	public String getPin() {
		return this.pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPanDate() {
		return this.panDate;
	}

	public void setPanDate(String panDate) {
		this.panDate = panDate;
	}

	public String getCvn2() {
		return this.cvn2;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileMac() {
		return this.mobileMac;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public int getIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
