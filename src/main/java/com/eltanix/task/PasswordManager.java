/*
 * Singleton that checks the password form fields and starts ChangePasswordTask. getInstance
 * overwrites the static context each time, and ChangePasswordTask reads that same static for its
 * toasts and the logout. The result therefore goes to the last caller's context.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public final class PasswordManager {
	
	private static PasswordManager instance = null;
	
	static Context context = null;
	
	private TextView oldPwdView;
	
	private TextView newPwdView;
	
	private TextView confirmPwdView;
	
	private PasswordManager(){}
	
	public static PasswordManager getInstance(Context context){
		if(instance==null){
			instance=new PasswordManager();
		}
		PasswordManager.context=context;
		return instance;
	}
	
	/**
	 * Does not validate its inputs itself; validateForm is the check meant to gate this call.
	 */
	public final void changePassword(String oldPwd,String newPwd){
		if(CommonUtils.refreshNetworkStatus(context)){
			new ChangePasswordTask(this, (Activity)context, "Please wait!").execute(new String[]{oldPwd,newPwd});
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast: empty old
	 * password, empty new password, characters outside letters and digits, empty confirmation,
	 * length outside 6 to 16, then mismatch. E.g. new and confirm both "abc" pass the character
	 * check and fail on length. Only the character and mismatch failures clear the new and confirm
	 * fields.
	 */
	public final boolean validateForm(TextView oldPwdView,TextView newPwdView,TextView confirmPwdView){
		this.oldPwdView=oldPwdView;
		this.newPwdView=newPwdView;
		this.confirmPwdView=confirmPwdView;
		String oldPwd=oldPwdView.getText().toString();
		String newPwd=newPwdView.getText().toString();
		String confirmPwd=confirmPwdView.getText().toString();
		
		if (oldPwd.equals("")) {
			CommonUtils.showShortToast("请您输入当前密码", context);
			return false;
		} else if (newPwd.equals("")) {
			CommonUtils.showShortToast("请您输入新密码", context);
			return false;
		} 
		else if (!newPwd.matches("[0-9a-zA-Z]*")) {
			CommonUtils.showShortToast("您输入的密码包含特殊字符,请重新输入", context);
			newPwdView.setText("");
			confirmPwdView.setText("");
			return false;
		} else if (confirmPwd.equals("")) {
			CommonUtils.showShortToast("请您确认新密码", context);
			return false;
		} else if (newPwd.trim().length() < 6 || newPwd.trim().length() > 16) {
			CommonUtils.showShortToast("您的密码必须是6-16位英文字母或数字", context);
			return false;
		} else if (!confirmPwd.equals(newPwd)) {
			CommonUtils.showShortToast("您两次输入的密码不一致",
					context);
			newPwdView.setText("");
			confirmPwdView.setText("");
			return false;
		}
		return true;
	}
}
