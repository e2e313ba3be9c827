/*
 * Runs the password change request off the UI thread behind a dialog, then shows a toast; on
 * success it also logs the user out, using the static context that PasswordManager last stored.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;

final class ChangePasswordTask extends DialogAsyncTask<String, String, Boolean> {
	
	final PasswordManager owner;

	public ChangePasswordTask(PasswordManager owner, Activity context,String message) {
		super(context, null, false, message, true);
		this.owner=owner;
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		return changePasswordRemote(params);
	}

	/**
	 * Both catch clauses return the initial false, so the result is never null and onPostExecute
	 * can unbox it directly.
	 */
	private static Boolean changePasswordRemote(String... params) {
		boolean bool = false;
		try {
			HttpWorkFactory api = HttpWorkFactory.getInstance();
			bool = api.changeNickName(params[0], params[1]);
			return bool;
		} catch (Exception e) {
			return bool;
		} catch (Throwable e){
			return bool;
		}
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			CommonUtils.showShortToast("恭喜您,密码修改成功！",PasswordManager.context);
			// The static context is cast to Activity, so PasswordManager.getInstance must last
			// have been given an Activity.
			CommonUtils.logout((Activity)PasswordManager.context, AppConfig.getHttpWorkFactory());
		} else {
			CommonUtils.showShortToast("抱歉,密码修改失败！",PasswordManager.context);
		}
	}
}
