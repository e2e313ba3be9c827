/*
 * Serializable bean for a payment outcome: merchant id, order id and order time, plus a response
 * code and description. Values are stored and returned unchanged.
 */
package com.ralsalia.hz.unionpay.plugin.data;

import java.io.Serializable;

public final class PayResult implements Serializable {
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * Neither respCode nor respDesc is interpreted or checked in this class.
	 */
	private String respCode;
	private String respDesc;

	public final String getMerchantId() {
		return this.merchantId;
	}

	public final String getMerchantOrderId() {
		return this.merchantOrderId;
	}

	public final String getMerchantOrderTime() {
		return this.merchantOrderTime;
	}

	public final String getRespCode() {
		return this.respCode;
	}

	public final String getRespDesc() {
		return this.respDesc;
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

	public final void setRespCode(String paramString) {
		this.respCode = paramString;
	}

	public final void setRespDesc(String paramString) {
		this.respDesc = paramString;
	}
}
