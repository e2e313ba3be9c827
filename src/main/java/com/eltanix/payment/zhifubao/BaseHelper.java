package com.eltanix.payment.zhifubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Dialog and log helpers of the Alipay payment screens (buy, welfare): the "paying" progress
 * dialog, the result dialog and the log line of a wallet result.
 */
public final class BaseHelper {

	private BaseHelper() {
	}

	/** Shows a progress dialog and returns it, so that the screen can dismiss it later. */
	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/** Shows a message with an icon and one button that closes it. */
	public static void showDialog(Activity activity, String title, String message, int icon) {
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/** Logs a wallet result; a null result is logged as "null". */
	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}
}
