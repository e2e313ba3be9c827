package com.dallanex.creditcard.android;

/**
 * Joins the parts of a field label, such as bank name, card kind and "卡号:", leaving out parts
 * that are null.
 */
public final class TextFormatter {

	private TextFormatter() {
	}

	public static String joinLabel(String... parts) {
		StringBuilder label = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				label.append(part);
			}
		}
		return label.toString();
	}
}
