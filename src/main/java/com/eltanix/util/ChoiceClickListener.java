/*
 * Turns a tap in a single-choice dialog into a delayed Handler message: the fixed what and arg1,
 * plus the tapped index in arg2. It then cancels the dialog.
 */
package com.eltanix.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 实现对话框单项选择监听
 *
 */
final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {

	final int what;
	final int arg1;
	final Handler handler;

	ChoiceClickListener(int i, int array, Handler handler) {
		this.what = i;
		// SingleChoiceDialogs passes the string-array resource ID here, and applyChoiceMessage
		// reads it back from arg1 to look up the label.
		this.arg1 = array;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int select_value) {
		Message obtainMessage = new Message();
		obtainMessage.what = this.what;
		obtainMessage.arg1 = this.arg1;
		obtainMessage.arg2 = select_value;
		handler.sendMessageDelayed(obtainMessage, 200L);
		dialogInterface.cancel();
	}
}
