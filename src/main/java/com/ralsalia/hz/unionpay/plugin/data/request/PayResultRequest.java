/*
 * Request that carries merchantId, merchantOrderId, merchantOrderTime, payResultUrl and sign on
 * top of the BaseRequest header. Its XML setting is inherited unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class PayResultRequest extends BaseRequest {
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * The URL is kept as text and is not parsed or checked here.
	 */
	private String payResultUrl;
	private String sign;

	public final String getMerchantId() {
		return this.merchantId;
	}

	public final String getMerchantOrderId() {
		return this.merchantOrderId;
	}

	public final String getMerchantOrderTime() {
		return this.merchantOrderTime;
	}

	public final String getPayResultUrl() {
		return this.payResultUrl;
	}

	public final String getSign() {
		return this.sign;
	}

	public final void setMerchantId(String paramString) {
		this.merchantId = paramString;
	}

	public final void setMerchantOrderId(String paramString) {
		this.merchantOrderId = paramString;
	}

	public final void setMerchantOrderTime(String paramString) {
		this.merchantOrderTime = paramString;
	}

	public final void setPayResultUrl(String paramString) {
		this.payResultUrl = paramString;
	}

	public final void setSign(String paramString) {
		this.sign = paramString;
	}
}
