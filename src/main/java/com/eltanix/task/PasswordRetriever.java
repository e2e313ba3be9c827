/*
 * Starts the password recovery requests. Each runs in its own task that posts its outcome to the
 * static handler set by getInstance: changePassword uses 90/91, updatePassword 92/93, verifyCode
 * 88/89 and checkEmail 100/101. getInstance must run first, because it also sets the activity on
 * which the tasks show their dialog, and every call replaces both for later requests.
 */
package com.eltanix.task;

import android.os.Handler;

import com.eltanix.R;
import com.eltanix.activity.RetrievePasswordActivity;
import com.eltanix.util.CommonUtils;

public final class PasswordRetriever {
	private static RetrievePasswordActivity activity;
	private static PasswordRetriever instance;
	static Handler handler;

	public static PasswordRetriever getInstance(RetrievePasswordActivity retrieveActivity,
			Handler handler) {
		PasswordRetriever.handler = handler;
		activity = retrieveActivity;
		if (instance == null) {
			instance = new PasswordRetriever();
		}
		return instance;
	}
	
	public final void changePassword(String phone, String password1, String password2, String accessName) {
		String[] args = new String[] { phone, password1, password2, accessName };
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new ChangePasswordTask2(this, activity, "").execute(args);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	public final void updatePassword(String accessName, String prefixedPassword, String postfixPassword) {
		String[] args = new String[] { accessName, prefixedPassword, postfixPassword };
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new UpdatePasswordTask(this, activity, "").execute(args);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	public final void verifyCode(String accessName, String verificationCode) {
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new VerifyCodeTask(this, activity, "").execute(new String[] { accessName, verificationCode });
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	/**
	 * There is no network check here; a failed request is caught inside CheckEmailTask and
	 * reported as 101 rather than as a toast.
	 */
	public final void checkEmail(String email) {
		new CheckEmailTask(this, activity, "").execute(new String[] { email });
	}
}
