package com.dallanex.creditcard.android;

import android.text.Html;

/**
 * Makes the styled text of a form's heading from HTML parts (the bank's description, a middle
 * part, and a tail such as "<br>开卡时预留的手机号码：").
 */
public final class FormLabelFactory {

	private FormLabelFactory() {
	}

	public static CharSequence create(String description, String middle, String tail) {
		return Html.fromHtml(TextFormatter.joinLabel(description, middle, tail));
	}
}
