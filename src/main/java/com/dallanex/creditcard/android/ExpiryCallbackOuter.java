/*
 * Applies the same month and year conversion as ExpiryCallbackInner, but reaches the page through
 * a FieldTouchListener. It writes into that listener's CardInputView.
 */
package com.dallanex.creditcard.android;

final class ExpiryCallbackOuter implements ExpiryCallback {

	final FieldTouchListener owner;

	ExpiryCallbackOuter(FieldTouchListener touchListener) {
		this.owner = touchListener;
	}

	@Override
	public final void onExpirySelected(int selectedMonth, int yearOffset) {
		owner.owner.selectedMonth = selectedMonth + 1;
		owner.owner.selectedYear = owner.owner.currentYear + yearOffset;
	}
}
