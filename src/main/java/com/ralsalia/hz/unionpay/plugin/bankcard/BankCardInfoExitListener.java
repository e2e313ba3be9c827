/*
 * Dialog button handler that closes the dialog and opens the card list with
 * FLAG_ACTIVITY_CLEAR_TOP, so a list activity already in the task comes forward with the screens
 * above it cleared. It then finishes the BankCardInfoActivity it was built with.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 返回银行卡列表的listener
 */
final class BankCardInfoExitListener implements DialogInterface.OnClickListener {

	private BankCardInfoActivity activity;
	
	BankCardInfoExitListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(activity, BankCardListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
