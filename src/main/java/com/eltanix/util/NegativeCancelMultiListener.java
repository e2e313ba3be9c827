/*
 * Cancels the comma multi-choice dialog on its negative button; no handler message is sent.
 */
package com.eltanix.util;

import android.content.DialogInterface;

/**
 * 多选工具类(逗号分隔),点击取消
 *
 */
final class NegativeCancelMultiListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int paramInt) {
		dialogInterface.cancel();
	}
}
