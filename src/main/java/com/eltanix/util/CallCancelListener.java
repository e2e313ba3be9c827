package com.eltanix.util;

import android.content.DialogInterface;

/**
 * Cancel button of the call dialog.
 */
final class CallCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
