package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * GetBankInfo.Rsp: the issuer and type (00 debit, 01 credit) of a card number.
 */
public class CardInfoResponse extends BaseResponse {
	private String pan;
	private String panBank;
	private String panType;

	public String getPan() {
		return this.pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getPanBank() {
		return this.panBank;
	}

	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}

	public String getPanType() {
		return this.panType;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}
}
