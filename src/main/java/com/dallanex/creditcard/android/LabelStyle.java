package com.dallanex.creditcard.android;

/**
 * The kinds of text that TextViewStyler knows, and the colour of field labels.
 */
public final class LabelStyle {

	/** A page or section title: dark and bold. */
	public static final int TITLE = 1;
	/** Plain body text. */
	public static final int BODY = 2;
	/** Colour of the labels over the input fields. */
	public static final int labelColor = 0xff555555;

	private LabelStyle() {
	}
}
