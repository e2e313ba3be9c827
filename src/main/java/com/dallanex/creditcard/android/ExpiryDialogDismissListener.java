/*
 * Writes the stored year and month into expiryField through Toaster.formatExpiry on every
 * dismissal. Closing without choosing therefore shows the current month set by initExpiryDate.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

final class ExpiryDialogDismissListener implements DialogInterface.OnDismissListener {

	final CardInputView owner;

	ExpiryDialogDismissListener(CardInputView inputView) {
		this.owner = inputView;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.expiryField.setText(Toaster
				.formatExpiry(owner.selectedYear, owner.selectedMonth));
	}
}
