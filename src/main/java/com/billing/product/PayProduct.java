package com.billing.product;

/**
 * A product as PaymentDialog2 shows it: its name, and a description of up to two parts
 * separated by ";:;".
 */
public class PayProduct {

	private final String name;
	private final String desc;

	public PayProduct(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
