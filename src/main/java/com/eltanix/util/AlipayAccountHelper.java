/*
 * Starts the two background login tasks: bindAlipayAccount runs AlipayBindTask and syncUserInfo
 * runs UserInfoTask, each given the AppConfig preferences and a Handler. Both methods return at
 * once and report results only through messages sent to that handler.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.eltanix.AppConfig;

/**
 * 支付宝帐号绑定
 *
 */
public final class AlipayAccountHelper {

	/**
	 * 支付宝帐号绑定
	 */
	public static void bindAlipayAccount(Context context,
			Handler handler,
			String title, String content) {
		SharedPreferences settings = AppConfig.getPreferences();
		new AlipayBindTask(title, content, context, settings, handler).execute();
	}

	/**
	 * 用户信息同步
	 */
	public static void syncUserInfo(Handler handler,Context context) {
		SharedPreferences settings = AppConfig.getPreferences();

		new UserInfoTask(context, handler, settings).execute();
	}

}
