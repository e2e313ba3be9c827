/*
 * Dialog click handler that cancels the dialog, opens the system APN settings screen through the
 * stored activity with request code 0, then calls LoadingActivity.exit.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;
import android.content.Intent;

public final class ApnSettingsDialogListener implements DialogInterface.OnClickListener {
	private LoadingActivity activity;

	public ApnSettingsDialogListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent("android.settings.APN_SETTINGS");
		this.activity.startActivityForResult(intent, 0);
		LoadingActivity.exit();
	}
}
