/*
 * Cancels the dialog when its negative button is pressed; no handler message is sent.
 */
package com.eltanix.util;

import android.content.DialogInterface;

/**
 *多选工具类,点击取消
 *
 */
final class NegativeCancelListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int paramInt) {
		dialogInterface.cancel();
	}
}
