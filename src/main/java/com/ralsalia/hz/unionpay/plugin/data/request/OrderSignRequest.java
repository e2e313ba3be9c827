/*
 * Request that identifies an order by merchantId, merchantOrderId and merchantOrderTime, and adds
 * a sign string. It inherits the header and XML setting from BaseRequest.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class OrderSignRequest extends BaseRequest {
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * The sign is stored as given; nothing in this class computes or checks it.
	 */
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

	public final void setSign(String paramString) {
		this.sign = paramString;
	}
}
