/*
 * Dialog button handler for the end of card linking. It closes the dialog and finishes every
 * activity on the BaseActivity stack. It then opens the card list with FLAG_ACTIVITY_CLEAR_TOP,
 * started from the add-card activity.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;

/**
 * 关闭活动listener
 */
final class BankCardAddCloseListener implements DialogInterface.OnClickListener {

	private BankCardAddCallback owner;

	BankCardAddCloseListener(BankCardAddCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		BaseActivity.removeAll();
		Intent intent = new Intent(owner.activity, BankCardListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.activity.startActivity(intent);
	}
}
