/*
 * Dialog click handler that cancels the dialog and then calls the static LoadingActivity.exit.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;

public final class ExitDialogListener2 implements DialogInterface.OnClickListener {

	public ExitDialogListener2(LoadingActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		LoadingActivity.exit();
	}
}
