/*
 * Handles the confirm button of the result screen's exit dialog: it cancels the dialog, then calls
 * TransactionResultActivity.exit() to leave.
 */
package com.ralsalia.hz.unionpay.plugin.transaction;

import android.content.DialogInterface;

/**
 * 
 * ResultExitListener is for the transaction result activity
 * 
 */
final class ResultExitListener implements DialogInterface.OnClickListener {
	ResultExitListener(TransactionResultActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		TransactionResultActivity.exit();
	}
}
