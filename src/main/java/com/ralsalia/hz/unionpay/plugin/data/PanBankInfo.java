/*
 * Serializable, non-final bean holding one card binding's strings: bindId, isDefault,
 * mobileNumber, pan, panBank, panBankId and panType. It has plain accessors and no validation.
 */
package com.ralsalia.hz.unionpay.plugin.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and member changes
 * can make older serialized data unreadable.
 */
public class PanBankInfo implements Serializable {
	private String bindId;
	/**
	 * Stored as text, not a boolean; the setter keeps whatever string it receives.
	 */
	private String isDefault;
	private String mobileNumber;
	private String pan;
	private String panBank;
	private String panBankId;
	private String panType;

	public String getBindId() {
		return this.bindId;
	}

	public String getIsDefault() {
		return this.isDefault;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public String getPan() {
		return this.pan;
	}

	public String getPanBank() {
		return this.panBank;
	}

	public String getPanBankId() {
		return this.panBankId;
	}

	public String getPanType() {
		return this.panType;
	}

	public void setBindId(String paramString) {
		this.bindId = paramString;
	}

	public void setIsDefault(String paramString) {
		this.isDefault = paramString;
	}

	public void setMobileNumber(String paramString) {
		this.mobileNumber = paramString;
	}

	public void setPan(String paramString) {
		this.pan = paramString;
	}

	public void setPanBank(String paramString) {
		this.panBank = paramString;
	}

	public void setPanBankId(String paramString) {
		this.panBankId = paramString;
	}

	public void setPanType(String paramString) {
		this.panType = paramString;
	}
}
