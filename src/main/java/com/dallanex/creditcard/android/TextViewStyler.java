package com.dallanex.creditcard.android;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a TextView one of the cashier's text looks: 1 title, 2 body text, 3 a popup's title,
 * 4 a row of a bank list.
 */
public final class TextViewStyler {

	private TextViewStyler() {
	}

	public static void style(int kind, TextView view) {
		switch (kind) {
		case LabelStyle.TITLE:
			view.setTextSize(18F);
			view.setTextColor(0xff222222);
			view.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case 3:
			view.setTextSize(16F);
			view.setTextColor(0xff1a3d66);
			view.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case 4:
			view.setTextSize(16F);
			view.setTextColor(0xff222222);
			view.setMinHeight(DensityUtils.dp(view.getContext(), 36F));
			view.setGravity(android.view.Gravity.CENTER_VERTICAL);
			break;
		default:
			view.setTextSize(FieldStyle.NORMAL);
			view.setTextColor(0xff333333);
			break;
		}
	}
}
