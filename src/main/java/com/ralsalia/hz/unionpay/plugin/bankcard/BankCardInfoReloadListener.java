/*
 * Dialog button handler that closes the dialog and then calls BankCardInfoActivity.unbindCard with
 * the activity it was built with.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.DialogInterface;

final class BankCardInfoReloadListener implements DialogInterface.OnClickListener {

	private BankCardInfoActivity activity;
	
	BankCardInfoReloadListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		BankCardInfoActivity.unbindCard(activity);
	}
}
