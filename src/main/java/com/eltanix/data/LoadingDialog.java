/*
 * Keeps one progress dialog in static fields. Each constructor call builds a new dialog from the
 * loading_progress layout for the given activity and message, replacing the previous one. The
 * static show, hide and setCancelListener then act on whichever dialog was built last.
 */
package com.eltanix.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.util.StringUtils;

public final class LoadingDialog {
	private static Dialog dialog;
	private static Activity activity;
	private static String message;
	private static TextView messageView;

	public LoadingDialog(Activity activity, String message) {
		LoadingDialog.message = message;
		LoadingDialog.activity = activity;
		LoadingDialog.dialog = new Dialog(activity, R.style.MyDialog);
		LoadingDialog.dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(activity).inflate(R.layout.loading_progress, null);
		LoadingDialog.messageView = (TextView)view.findViewById(R.id.emptyText);
		// An empty or null message leaves the layout's own text in emptyText.
		if(!StringUtils.isEmpty(LoadingDialog.message)) {
			LoadingDialog.messageView.setText(LoadingDialog.message);
		}

		view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		LoadingDialog.dialog.setContentView(view);
	}

	public static void show() {
		// Nothing happens if no dialog was built yet, the activity is finishing, or the dialog is
		// already up, so repeated calls show it once.
		if(LoadingDialog.activity != null && LoadingDialog.dialog != null && (!LoadingDialog.activity.isFinishing()) && (!LoadingDialog.dialog.isShowing())) {
			LoadingDialog.dialog.show();
		}
	}

	/**
	 * Must follow a constructor call, because before one the dialog is null.
	 */
	public static void setCancelListener(DialogInterface.OnCancelListener listener) {
		LoadingDialog.dialog.setOnCancelListener(listener);
	}

	public static void hide() {
		// Mirrors show: it dismisses only a visible dialog of a live activity.
		if(LoadingDialog.activity != null && LoadingDialog.dialog != null && (!LoadingDialog.activity.isFinishing()) && (LoadingDialog.dialog.isShowing())) {
			LoadingDialog.dialog.dismiss();
		}
	}
}
