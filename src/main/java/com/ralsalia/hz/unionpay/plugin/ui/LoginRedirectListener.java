/*
 * Handles the confirm button of the reset-success dialog. It closes the dialog, opens the login
 * screen with the login name passed as the "LoginName" extra, and finishes the password reset
 * screen.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.ralsalia.hz.unionpay.plugin.user.PasswordResetActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;

/*
 * 点击确定后的操作
 */
public final class LoginRedirectListener implements OnClickListener {
	private ResetPwdPanel owner;

	public LoginRedirectListener(ResetPwdPanel owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent loginIntent = new Intent(owner.mContext,
				UserLoginActivity.class);
		loginIntent.putExtra("LoginName", owner.loginName);
		// CLEAR_TOP makes an existing login activity in the task come to the front, and any
		// activities above it are removed.
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.mContext.startActivity(loginIntent);

		// owner.mContext must be a PasswordResetActivity; any other context throws
		// ClassCastException here.
		PasswordResetActivity activity = ((PasswordResetActivity) owner.mContext);
		activity.finish();

	}
}
