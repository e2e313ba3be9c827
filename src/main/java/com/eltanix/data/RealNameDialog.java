/*
 * Shows a two-button dialog from the shiming_dialog layout, with texts and listeners fixed at
 * construction and bound in onCreate. Each button is hidden when its listener is null. A tap
 * disables the tapped button, dismisses the dialog while the owning activity is alive and the
 * dialog is showing, and forwards the tap to the caller's listener. The two buttons do these steps
 * in different orders.
 */
package com.eltanix.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.R;

public final class RealNameDialog extends Dialog {
	private int flags = 0;
	Button leftButton;
	private boolean hasExtraView = false;
	/**
	 * Static style shared by every instance, set to advertdialog.
	 */
	private static int theme;
	private TextView titleView;
	private String title;
	private TextView contentView;
	private String content;
	Activity activity;
	private String header;
	View.OnClickListener leftListener;
	Button rightButton;
	View.OnClickListener rightListener;
	private String leftText;
	private String rightText;

	static {
		RealNameDialog.theme = R.style.advertdialog;
	}

	public RealNameDialog(Activity activity, String header, View.OnClickListener leftListener, View.OnClickListener rightListener, String title, String content, String leftText, String rightText) {
		super(activity, RealNameDialog.theme);
		this.activity = activity;
		this.header = header;
		this.content = content;
		this.title = title;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		this.leftText = leftText;
		this.rightText = rightText;
		this.hasExtraView = true;
	}

	public final void cancel() {
		super.cancel();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shiming_dialog);
		this.setCanceledOnTouchOutside(false);
		this.leftButton = (Button)this.findViewById(R.id.common_dialog_left);
		this.rightButton = (Button)this.findViewById(R.id.common_dialog_right);
		// Buttons start enabled each time onCreate runs, since the click handlers disable them.
		this.leftButton.setEnabled(true);
		this.rightButton.setEnabled(true);
		this.titleView = (TextView)this.findViewById(R.id.common_dialog_title);
		this.contentView = (TextView)this.findViewById(R.id.common_dialog_content);
		this.leftButton.setText(this.leftText);
		this.rightButton.setText(this.rightText);
		this.titleView.setText(this.title);
		this.contentView.setText(this.content);
		if(!this.hasExtraView) {
			this.findViewById(R.id.common_dialog_guozhengtong).setVisibility(8);
			this.contentView.setGravity(3);
		}

		// A hidden button still gets its handler below, but it cannot be tapped.
		if(this.leftListener == null) {
			this.leftButton.setVisibility(8);
		}

		if(this.rightListener == null) {
			this.rightButton.setVisibility(8);
		}

		this.leftButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				// The left tap dismisses first and calls leftListener afterwards, and does both
				// only while activity is non-null.
				RealNameDialog.this.leftButton.setEnabled(false);
				if(RealNameDialog.this.activity != null) {
					if((!RealNameDialog.this.activity.isFinishing()) && (RealNameDialog.this.isShowing())) {
						RealNameDialog.this.dismiss();
					}

					if(RealNameDialog.this.leftListener != null) {
						RealNameDialog.this.leftListener.onClick(view);
					}
				}
			}
		});
		this.rightButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				// The right tap calls rightListener before disabling and dismissing, even with a
				// null activity, so the listener runs while the dialog is still showing.
				if(RealNameDialog.this.rightListener != null) {
					RealNameDialog.this.rightListener.onClick(view);
				}

				RealNameDialog.this.rightButton.setEnabled(false);
				if((RealNameDialog.this.activity != null) && (!RealNameDialog.this.activity.isFinishing()) && (RealNameDialog.this.isShowing())) {
					RealNameDialog.this.dismiss();
				}
			}
		});
	}
}
