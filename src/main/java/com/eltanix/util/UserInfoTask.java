/*
 * Logs in on a background thread with the stored Alipay credentials, and AuthBindParser turns the
 * response into an array whose first element is a status code. Status 1 installs the LoginResult
 * and swaps in a per-user DatabaseHelper, then sends what 16 with arg1 7407367. Status 10 stores
 * the new refresh_token and sends 7407368 with a description. Any other outcome, including a
 * failed request, sends an empty 7407368.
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
import com.eltanix.parser2.AuthBindParser;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 用户信息数据同步
 *
 */
final class UserInfoTask extends AsyncTask<String, Void, Object[]> {

	final Context context;
	final Handler handler;
	final SharedPreferences prefs;

	UserInfoTask(Context context,Handler handler, SharedPreferences prefs) {
		this.context = context;
		this.handler = handler;
		this.prefs = prefs;
	}

	private static Object[] requestUserInfo() {
		// Reads AppConfig.getPreferences() directly because this method is static; syncUserInfo
		// passes that same object to the constructor.
		SharedPreferences settings = AppConfig.getPreferences();

		Object[] result = null;
		try {
			HttpWorkFactory factory = HttpWorkFactory.getInstance();
			String alipayUserId = settings.getString("alipay_user_id", "");
			String authCode = settings.getString("auth_code", "");
			settings.getString("app_id", "");
			String responseString = factory.loginWithAlipay(
					alipayUserId,
					authCode,
					settings.getString("alipay_version", ""),
					settings.getString("alipay_client_version", ""),
					String.valueOf(AppConfig.getInstance().getAppId()),
					String.valueOf(AppConfig.getInstance().getChannel()));

			// Any exception from the request or this cast leaves result null, which onPostExecute
			// routes to the empty 7407368 message.
			result = (Object[]) new AuthBindParser().parseResponse(responseString);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object[] doInBackground(String... params) {
		return requestUserInfo();
	}

	@Override
	protected void onPostExecute(Object[] result) {
		super.onPostExecute(result);
		if (result != null
				&& ((Integer) result[0]).intValue() == 1) {
			LoginResult loginResult = (LoginResult) result[1];

			BaiheApplication.setLoginResult(loginResult);

			try {
				DatabaseHelper helper = new DatabaseHelper(context, BaiheApplication.getCurrentUser().getUid());
				BaiheApplication.databaseHelper = helper;
				Dao loginResultDao = helper.getLoginResultDao();
				// Deleting all rows before create leaves only this LoginResult stored. A
				// SQLException is logged, and the success message still goes out.
				loginResultDao.delete(loginResultDao.queryForAll());
				loginResultDao.create(loginResult);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.what = 16;
			msg.arg1 = 7407367;
			handler.sendMessage(msg);

		} else if (result != null
				&& ((Integer) result[0]).intValue() == 10) {//refresh_token过期

			String refresh_token = (String) result[1];//新的refresh_token
			// commit() writes synchronously before the message below is sent.
			prefs.edit().putString("refresh_token",
					refresh_token).commit();
			Object desc = result[2];
			Message msg = new Message();
			msg.what = 7407368;
			msg.obj = desc;
			handler.sendMessage(msg);

		} else {
			handler.sendEmptyMessage(7407368);
		}
	}

}
