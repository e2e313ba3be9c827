package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * BalanceEnquiry.Rsp: the balance of a bound card.
 */
public class BalanceEnquiryResponse extends BaseResponse {
	private String balance;

	public String getBalance() {
		return this.balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
