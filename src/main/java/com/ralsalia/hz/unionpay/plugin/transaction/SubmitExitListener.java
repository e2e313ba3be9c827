/*
 * Handles the confirm button of the order confirmation screen's exit dialog: it cancels the
 * dialog, then calls TransactionSubmitActivity.exit() to leave.
 */
package com.ralsalia.hz.unionpay.plugin.transaction;

import android.content.DialogInterface;

/**
 * 
 * SubmitExitListener for TransactionSubmitActivity
 * 
 */
final class SubmitExitListener implements DialogInterface.OnClickListener {
	SubmitExitListener(TransactionSubmitActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		TransactionSubmitActivity.exit();
	}
}
