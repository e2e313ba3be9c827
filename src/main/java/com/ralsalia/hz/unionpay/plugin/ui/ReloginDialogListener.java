/*
 * Closes an error dialog opened by the security question picker, then asks the UserLoginActivity
 * to show the dialog numbered by its dialogId. The picker's context must be that activity, or the
 * casts throw.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;

/*
 * 确定按钮后的点击事件
 */
public final class ReloginDialogListener implements OnClickListener {

	private SecurityQuestionPicker owner;

	public ReloginDialogListener(SecurityQuestionPicker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		((UserLoginActivity) owner.mContext)
				.showDialog(((UserLoginActivity) owner.mContext).dialogId);
	}
}
