package com.eltanix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirm button of the call dialog: opens the dialler with the service number.
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {

	private final String phone;
	private final Context context;

	CallConfirmListener(String phone, Context context) {
		this.phone = phone;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
