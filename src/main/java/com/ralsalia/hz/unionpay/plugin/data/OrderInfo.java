/*
 * Serializable holder for one merchant order. Every field is a String except the bPaying flag, and
 * the accessors store and return values without checks. The merchant, URL, amount, timeout and
 * sign fields have public accessors. Currency, submitResult, transactionType and bPaying have only
 * private ones.
 */
package com.ralsalia.hz.unionpay.plugin.data;

import java.io.Serializable;

public final class OrderInfo implements Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization accept stored instances across compatible
	 * changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it belongs to the class and is not written when an instance is serialized.
	 */
	private static String SIGN_SERPERATOR = "&";
	private String backEndUrl;
	private String currency;
	private String merchantActivity;
	private String merchantId;
	private String merchantName;
	/**
	 * The amount is kept as text; no numeric parsing or range check happens in this class.
	 */
	private String merchantOrderAmt;
	private String merchantOrderDesc;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String merchantSign;
	private String submitResult;
	private String transTimeout;
	private String transactionType;
	/**
	 * Starts false. Only private methods read or write it, so code outside this class cannot
	 * change it directly.
	 */
	private boolean bPaying = false;

	private String getCurrency() {
		return this.currency;
	}

	private String getSubmitResult() {
		return this.submitResult;
	}

	private String getTransactionType() {
		return this.transactionType;
	}

	private boolean isbPaying() {
		return this.bPaying;
	}

	private void setCurrency(String paramString) {
		this.currency = paramString;
	}

	private void setSubmitResult(String paramString) {
		this.submitResult = paramString;
	}

	private void setTransactionType(String paramString) {
		this.transactionType = paramString;
	}

	private void setbPaying(boolean paramBoolean) {
		this.bPaying = paramBoolean;
	}

	/**
	 * Public getters return the stored reference, which is null until the matching setter runs.
	 */
	public final String getBackEndUrl() {
		return this.backEndUrl;
	}

	public final String getMerchantActivity() {
		return this.merchantActivity;
	}

	public final String getMerchantId() {
		return this.merchantId;
	}

	public final String getMerchantName() {
		return this.merchantName;
	}

	public final String getMerchantOrderAmt() {
		return this.merchantOrderAmt;
	}

	public final String getMerchantOrderDesc() {
		return this.merchantOrderDesc;
	}

	public final String getMerchantOrderId() {
		return this.merchantOrderId;
	}

	public final String getMerchantOrderTime() {
		return this.merchantOrderTime;
	}

	public final String getMerchantSign() {
		return this.merchantSign;
	}

	public final String getTransTimeout() {
		return this.transTimeout;
	}

	/**
	 * Setters accept null or empty strings; no format for amounts, times or timeouts is enforced
	 * here.
	 */
	public final void setBackEndUrl(String paramString) {
		this.backEndUrl = paramString;
	}

	public final void setMerchantActivity(String paramString) {
		this.merchantActivity = paramString;
	}

	public final void setMerchantId(String paramString) {
		this.merchantId = paramString;
	}

	public final void setMerchantName(String paramString) {
		this.merchantName = paramString;
	}

	public final void setMerchantOrderAmt(String paramString) {
		this.merchantOrderAmt = paramString;
	}

	public final void setMerchantOrderDesc(String paramString) {
		this.merchantOrderDesc = paramString;
	}

	public final void setMerchantOrderId(String paramString) {
		this.merchantOrderId = paramString;
	}

	public final void setMerchantOrderTime(String paramString) {
		this.merchantOrderTime = paramString;
	}

	public final void setMerchantSign(String paramString) {
		this.merchantSign = paramString;
	}

	public final void setTransTimeout(String paramString) {
		this.transTimeout = paramString;
	}
}
