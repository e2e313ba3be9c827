package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * LanchPay.Rsp: the result handed back to the merchant activity as the "xml" extra.
 */
public class PaymentResultXml extends BaseResponse {
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;

	public String getMerchantId() {
		return this.merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantOrderId() {
		return this.merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return this.merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}
}
