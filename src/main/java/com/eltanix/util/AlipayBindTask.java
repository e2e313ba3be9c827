/*
 * Runs a login request on a background thread, built from stored Alipay and refresh-token
 * preferences, then handles the outcome on the main thread. A LoginResult is installed in
 * BaiheApplication, and a per-user DatabaseHelper becomes the static helper that RecordDao uses.
 * The stored LoginResult row is then replaced, what 16 with arg1 7407367 is sent, and the Alipay
 * preference keys are removed. Anything else sends what 102.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 支付宝帐号绑定
 *
 */
final class AlipayBindTask extends AsyncTask<String, Void, Object> {
	/**
	 * Holds the raw result of userLogin. It stays null if that call throws, and onPostExecute
	 * treats null as failure.
	 */
	Object localResponseString;
	final String mobilePhone;
	final String authCode;
	final Context context;
	final SharedPreferences prefs;
	final Handler handler;

	/**
	 * bindAlipayAccount passes its title and content strings as the first two values here.
	 */
	AlipayBindTask(String mobilePhone, String authCode,
			Context context, SharedPreferences prefs,
			Handler handler) {
		
		this.mobilePhone = mobilePhone;
		this.authCode = authCode;
		this.context = context;
		this.prefs = prefs;
		this.handler = handler;
	}

	/**
	 * 支付宝绑定帐号
	 * @return 请求结果
	 */
	private Object requestBinding() {
		HttpWorkFactory hwf = HttpWorkFactory.getInstance();
		try {
			localResponseString = hwf.userLogin(mobilePhone,
					authCode,
					String.valueOf(AppConfig.getInstance().getAppId()),
					String.valueOf(AppConfig.getInstance().getChannel()),
					CommonUtils.getImei(context),
					"alipay",
					prefs.getString("refresh_token", ""),"",
					prefs.getString("alipay_user_id", ""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return localResponseString;
	}

	@Override
	protected Object doInBackground(String... params) {
		return requestBinding();
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);

		if (obj != null
				&& obj instanceof LoginResult) {//登录成功
			LoginResult loginResult = (LoginResult) obj;

			BaiheApplication.setLoginResult(loginResult);
			try {
				DatabaseHelper helper = new DatabaseHelper(context, BaiheApplication.getCurrentUser().getUid());
				BaiheApplication.databaseHelper = helper;
				Dao loginResultDao = helper.getLoginResultDao();
				// Deleting every existing row before create leaves just this LoginResult in the
				// table. A SQLException is only logged, and the success message is still sent.
				loginResultDao.delete(loginResultDao.queryForAll());
				loginResultDao.create(loginResult);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.what = 16;
			msg.arg1 = 7407367;
			
			handler.sendMessage(msg);

			// These keys include the ones UserInfoTask reads, so a later sync sees their empty
			// defaults.
			prefs.edit()
					.remove("alipay_user_id")
					.remove("auth_code")
					.remove("app_id")
					.remove("alipay_version")
					.remove("alipay_client_version").commit();
		} else {
			Message message = new Message();
			message.what = 102;
			// A String result is forwarded as message.obj; null or any other type sends what 102
			// with no obj.
			if (obj != null && obj instanceof String) {
				//其他异常
				String desc = (String) obj;
				message.obj = desc;
			}//默认失败
			handler.sendMessage(message);
		}

	}

}
