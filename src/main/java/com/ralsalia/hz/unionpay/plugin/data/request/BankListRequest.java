package com.ralsalia.hz.unionpay.plugin.data.request;

/**
 * GetBankList.Req: the issuers that take cards of one type (panType).
 */
public class BankListRequest extends BaseRequest {
	private String panType;

	public String getPanType() {
		return this.panType;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}
}
