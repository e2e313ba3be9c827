/*
 * Receives the server reply to a ResetPwdPanel reset request. On success it shows a dialog whose
 * button leads back to the login screen. On error it blanks the panel's answer and password fields
 * before the base handler reports the message.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;

final class ResetPwdCallback extends ResponseHandler {
	private ResetPwdPanel owner;

	public ResetPwdCallback(ResetPwdPanel owner, Context context,
			View attachedView) {
		super(context, attachedView);
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseResponse response) {

		AlertDialog dialog = new AlertDialogFactory(owner.mContext,
				1, "修改成功！",
				"密码修改成功，请重新登录。",
				new LoginRedirectListener(owner)).create();
		// Only shows the dialog when the factory produced one.
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void handleError(String message) {
		// 清除显示的密码
		owner.secureAnswer.setText("");
		owner.newPassword.setText("");
		owner.confirmPassword.setText("");
		// The fields are cleared before delegating, so the user must re-enter them after any
		// failure.
		super.handleError(message);
	}

}
