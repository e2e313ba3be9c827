/*
 * Stores a picker choice for the dialog opened by showExpiryDialog. The month arrives 0-based and
 * the year as an offset, so month 4 with offset 2 gives selectedMonth 5 and currentYear + 2.
 */
package com.dallanex.creditcard.android;

final class ExpiryCallbackInner implements ExpiryCallback {

	final CardInputView owner;

	ExpiryCallbackInner(CardInputView inputView) {
		this.owner = inputView;
	}

	@Override
	public final void onExpirySelected(int selectedMonth, int yearOffset) {
		owner.selectedMonth = selectedMonth + 1;
		owner.selectedYear = (owner.currentYear + yearOffset);
	}
}
