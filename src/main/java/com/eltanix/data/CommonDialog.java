/*
 * Builds a two-button dialog from the common_dialog layout, with texts and listeners fixed at
 * construction and bound to views in onCreate. A tap disables the tapped button, dismisses the
 * dialog while the owning activity is alive and the dialog is showing, and then forwards the tap
 * to the caller's listener. The left button is hidden when no left listener is given, while the
 * right button is always shown.
 */
package com.eltanix.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.R;

public final class CommonDialog extends Dialog {
	private int flags = 0;
	Button leftButton;
	/**
	 * Shared by every instance and set once to the advertdialog style in the static block.
	 */
	private static int theme;
	private TextView titleView;
	private String title;
	private TextView messageView;
	private String message;
	Activity activity;
	private String header;
	View.OnClickListener leftListener;
	Button rightButton;
	View.OnClickListener rightListener;
	private String leftText;
	private String rightText;

	static {
		CommonDialog.theme = R.style.advertdialog;
	}

	public CommonDialog(Activity activity, String header, View.OnClickListener leftListener, View.OnClickListener rightListener, String title, String message, String leftText, String rightText) {
		super(activity, CommonDialog.theme);
		this.activity = activity;
		this.header = header;
		this.message = message;
		this.title = title;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		this.leftText = leftText;
		this.rightText = rightText;
	}

	/**
	 * Same as the other constructor, but also stores flags.
	 */
	public CommonDialog(Activity activity, String header, View.OnClickListener leftListener, View.OnClickListener rightListener, String title, String message, String leftText, String rightText, int flags) {
		super(activity, CommonDialog.theme);
		this.activity = activity;
		this.header = header;
		this.message = message;
		this.title = title;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		this.leftText = leftText;
		this.rightText = rightText;
		this.flags = flags;
	}

	public final void cancel() {
		super.cancel();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_dialog);
		this.setCanceledOnTouchOutside(false);
		this.leftButton = (Button)this.findViewById(R.id.common_dialog_left);
		this.rightButton = (Button)this.findViewById(R.id.common_dialog_right);
		this.titleView = (TextView)this.findViewById(R.id.common_dialog_title);
		this.messageView = (TextView)this.findViewById(R.id.common_dialog_msg);
		this.leftButton.setText(this.leftText);
		this.rightButton.setText(this.rightText);
		this.titleView.setText(this.title);
		this.messageView.setText(this.message);
		// Without a left listener, the left button is hidden (visibility 8, GONE) and gets no
		// click handler.
		if(this.leftListener == null) {
			this.leftButton.setVisibility(8);
		}
		else {
			this.leftButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					// Disabling the button first stops a quick second tap from running the
					// listener twice.
					leftButton.setEnabled(false);
					// With a null activity, neither the dismiss nor the listener runs. A finishing
					// activity still gets the listener call but skips the dismiss.
					if(activity != null) {
						if((!activity.isFinishing()) && (CommonDialog.this.isShowing())) {
							CommonDialog.this.dismiss();
						}

						if(leftListener != null) {
							leftListener.onClick(view);
						}
					}
				}
			});
		}
		
		// Wired even when rightListener is null, in which case a tap only disables the button and
		// dismisses the dialog.
		rightButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				rightButton.setEnabled(false);
				if(activity != null) {
					if((!activity.isFinishing()) && (CommonDialog.this.isShowing())) {
						CommonDialog.this.dismiss();
					}

					if(rightListener != null) {
						rightListener.onClick(view);
					}
				}
			}
		});
	}
}
