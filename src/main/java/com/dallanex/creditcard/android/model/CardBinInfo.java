package com.dallanex.creditcard.android.model;

/**
 * One bank that the cashier accepts within a bank group: its code (the id the server's BIN
 * answer is compared with, and the name of its icon), its name, the description shown on the
 * phone page, and the input fields its card page asks for (comma-separated codes 01 to 08).
 */
public final class CardBinInfo {

	private final String bankId;
	private final String bankName;
	private final String description;
	private final String inputFields;
	private final BankGroup group;

	public CardBinInfo(BankGroup group, String bankId, String bankName, String description,
			String inputFields) {
		this.group = group;
		this.bankId = bankId;
		this.bankName = bankName;
		this.description = description;
		this.inputFields = inputFields;
	}

	public String getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getDescription() {
		return description;
	}

	public String getInputFields() {
		return inputFields;
	}

	/** The group (card type and bank code) this bank was chosen under. */
	public BankGroup getGroup() {
		return group;
	}
}
