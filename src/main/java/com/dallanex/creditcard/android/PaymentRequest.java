package com.dallanex.creditcard.android;

/**
 * A card payment as the card page fills it in (card number and password RSA-encrypted); toString
 * writes it as the form body of request 4, leaving out what the bank's fields did not ask for.
 */
public final class PaymentRequest {

	private String cardType;
	private String mobile;
	private String requestType;
	private String bankId;
	private String tradeId;
	private String bankCode;
	private String cardNo;
	private String cardTail;
	private String validDate;
	private String cvv;
	private String cardHolder;
	private String idNumber;
	private String idType;
	private String password;
	private String orderInfo;

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardTail(String cardTail) {
		this.cardTail = cardTail;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		ParamFormatter.appendParam(result, "requestType", requestType);
		ParamFormatter.appendParam(result, "tradeId", tradeId);
		ParamFormatter.appendParam(result, "bankCode", bankCode);
		ParamFormatter.appendParam(result, "bankId", bankId);
		ParamFormatter.appendParam(result, "cardType", cardType);
		ParamFormatter.appendParam(result, "mobile", mobile);
		ParamFormatter.appendParam(result, "cardNo", cardNo);
		ParamFormatter.appendParam(result, "cardTail", cardTail);
		ParamFormatter.appendParam(result, "validDate", validDate);
		ParamFormatter.appendParam(result, "cvv", cvv);
		ParamFormatter.appendParam(result, "cardHolder", cardHolder);
		ParamFormatter.appendParam(result, "idType", idType);
		ParamFormatter.appendParam(result, "idNumber", idNumber);
		ParamFormatter.appendParam(result, "password", password);
		ParamFormatter.appendParam(result, "orderInfo", orderInfo);
		// requestType is always set, so there is a last '&' to drop.
		result.deleteCharAt(result.length() - 1);
		return result.toString();
	}
}
