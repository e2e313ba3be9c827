/*
 * Dismiss handler for the picker opened from FieldTouchListener. It writes the expiry as a
 * two-digit year, a slash and a two-digit month.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

final class ExpiryDismissListener implements DialogInterface.OnDismissListener {
	final FieldTouchListener owner;

	ExpiryDismissListener(FieldTouchListener touchListener) {
		this.owner = touchListener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		String year = String.valueOf(owner.owner.selectedYear);
		// Keeps the last two characters of the year, and %02d pads the month, so month 5 is
		// written as "05".
		year = year.subSequence(year.length() - 2, year.length()).toString();
		owner.owner.expiryField.setText(year + "/"
				+ String.format("%02d", owner.owner.selectedMonth));
	}
}
