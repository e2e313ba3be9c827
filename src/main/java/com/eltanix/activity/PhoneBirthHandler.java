/*
 * Reacts to messages posted to the registration screen: picker selections, the account-check
 * result, the register response, login completion, avatar upload results and errors. Each branch
 * writes fields or views on the shared activity. A successful register response stores the login
 * result and then posts LOGIN_SUCCESS after 200 ms. That later message logs in, closes the screen
 * and uploads the avatar. Most failure branches show a toast and hide the loading view.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.model.LoginResult;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class PhoneBirthHandler extends Handler {

	final RegisterInputPhoneNumberBirthActivity activity;

	PhoneBirthHandler(RegisterInputPhoneNumberBirthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage (msg);
		switch (msg.what) {
		case RegisterInputPhoneNumberBirthActivity.HEIGHT_DIALOG_ID:
			// Each picker dialog sends its choice under its own dialog id. applyKeyMessage puts
			// the choice on the given view, and its return value is kept in the matching activity
			// field.
			activity.height = MultiChoiceDialogs.applyKeyMessage(msg, activity.heightView);
			break;
		case RegisterInputPhoneNumberBirthActivity.MARRIAGE_DIALOG_ID:
			activity.marriage = MultiChoiceDialogs.applyKeyMessage(msg, activity.marriageView);
			break;
		case RegisterInputPhoneNumberBirthActivity.DEGREE_DIALOG_ID:
			activity.degree = MultiChoiceDialogs.applyKeyMessage(msg, activity.degreeView);
			break;
		case RegisterInputPhoneNumberBirthActivity.INCOME_DIALOG_ID:
			activity.income = MultiChoiceDialogs.applyKeyMessage(msg, activity.incomeView);
			break;
		case RegisterInputPhoneNumberBirthActivity.LOGIN_SUCCESS:
			RegisterInputPhoneNumberBirthActivity.loginAndOpenTop(activity, activity.mobile, activity.password, activity.autoLogin);
			RegisterInputPhoneNumberBirthActivity.hideView(activity.loadingView);
			activity.finish();
			RegisterInputPhoneNumberBirthActivity.uploadAvatar(activity, activity.avatarUploaded);
			break;
		case RegisterInputPhoneNumberBirthActivity.PASSPORT_RESULT:
			int resultcode = msg.arg1;
			// An arg1 of 0 lets the account proceed. Gender "1" sends the register request right
			// away, with activity.handler receiving the reply; any other gender goes to
			// openRegisterActivity instead.
			if (resultcode == 0) {
				if (activity.gender == "1") {
					activity.requestSender.executeRequest(activity, 0,
							RegisterInputPhoneNumberBirthActivity.buildRegisterParams(activity), activity.handler);
				} else {
					activity.openRegisterActivity();
				}
			} else if (resultcode == 12) {
				activity.showDialog(100);

				// The saved account and password are cleared unless the activity came from the
				// "alipay" channel.
				if(activity.fromChannel == null || (activity.fromChannel != null && !activity.fromChannel.equals("alipay"))){
					RegisterInputPhoneNumberBirthActivity.clearAccountAndPassword(activity);
				}
			} else {
				CommonUtils.showShortToast("服务器异常", activity.getApplicationContext());
			}
			// Runs after every arg1 outcome, so the loading view does not stay up once this result
			// arrives.
			RegisterInputPhoneNumberBirthActivity.hideView(activity.loadingView);
			break;
		case 3:
			String flag = (String) msg.obj;
			// Flags other than "1", "-1", "-2" and "-3" show no toast.
			if (flag.equals("1")) {
				CommonUtils.showShortToast("图片上传成功,正在审核中...", activity.getApplicationContext());
			} else if (flag.equals("-1")) {
				CommonUtils.showShortToast("图片格式不符合要求", activity.getApplicationContext());
			} else if (flag.equals("-2")) {
				CommonUtils.showShortToast("您没有选择要上传的头像", activity.getApplicationContext());
			} else if (flag.equals("-3")) {
				CommonUtils.showShortToast("请登录后在上传图片", activity.getApplicationContext());
			}
			break;
		case 0:
			Object rtn1 = msg.obj;
			if (rtn1 instanceof LoginResult) {
				LoginResult loginResult = (LoginResult) rtn1;
				int userStatus = loginResult.getUserstatus();
				BaiheApplication.setLoginResult(loginResult);
				// Only user status 0 is handled here; any other status has no effect beyond the
				// result already stored on the application.
				switch (userStatus) {
				case 0:
					SharedPreferences.Editor editor = activity.prefs.edit();
					ScreenUtil.saveUid(editor, BaiheApplication.getCurrentUser().getUid());
					try {
						// A database helper is opened for this user id, and its LoginResult table
						// is emptied before the new result is inserted, so one row is left. An
						// SQLException is only printed, and the login still continues.
						BaiheApplication.databaseHelper = new DatabaseHelper(activity, BaiheApplication.getCurrentUser().getUid());
						Dao dao = BaiheApplication.databaseHelper.getLoginResultDao();
						dao.delete(dao.queryForAll());

						dao.create(loginResult);
					} catch (SQLException e) {
						e.printStackTrace();
					}

					Message loginSuccessMsg = new Message();
					loginSuccessMsg.what = RegisterInputPhoneNumberBirthActivity.LOGIN_SUCCESS;
					activity.handler.sendMessageDelayed(loginSuccessMsg, 200L);
					break;
				}
			} else if (rtn1 instanceof String) {
				CommonUtils.showShortToast((String) rtn1, activity.getApplicationContext());
			} else {
				CommonUtils.showShortToast("服务器异常", activity.getApplicationContext());
			}
			break;
		case 100:
			activity.showDialog(100);
			RegisterInputPhoneNumberBirthActivity.clearAccountAndPassword(activity);
			break;
		case 102:
			if (msg.obj != null) {
				CommonUtils.showShortToast((String) msg.obj, activity);
			}
			RegisterInputPhoneNumberBirthActivity.hideView(activity.loadingView);
			break;
		case 10066329:
			RegisterInputPhoneNumberBirthActivity.hideView(activity.loadingView);
			CommonUtils.showLongToast((Context) activity, "登录超时");
			break;
		}
	}
}
