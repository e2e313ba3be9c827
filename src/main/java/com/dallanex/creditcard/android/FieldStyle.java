package com.dallanex.creditcard.android;

/**
 * Text sizes (sp) and heights (dp) of the cashier's pages.
 */
public final class FieldStyle {

	/** Body text, such as the phone page's description. */
	public static final int NORMAL = 16;
	/** Labels over the input fields. */
	public static final int labelSize = 15;
	/** Height of a page's title row. */
	public static final int titleHeight = 44;

	private FieldStyle() {
	}
}
