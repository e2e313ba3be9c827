package com.dallanex.creditcard.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the bank page: the banks that take one card type ("1" credit, "0" debit) through one
 * bank code, under a name such as 信用卡.
 */
public final class BankGroup {

	private final String name;
	private final String cardType;
	private final String bankCode;
	private final List<CardBinInfo> cards = new ArrayList<CardBinInfo>();

	public BankGroup(String name, String cardType, String bankCode) {
		this.name = name;
		this.cardType = cardType;
		this.bankCode = bankCode;
	}

	public String getName() {
		return name;
	}

	public String getCardType() {
		return cardType;
	}

	public String getBankCode() {
		return bankCode;
	}

	public List<CardBinInfo> getCards() {
		return cards;
	}
}
