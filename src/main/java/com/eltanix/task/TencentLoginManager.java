package com.eltanix.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.eltanix.R;
import com.eltanix.activity.TellQQActivity;
import com.eltanix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the QQ and Sina Weibo sign-ins of the login screens and hands a completed one to the
 * screen that logs in with it (ExtraLoginSyncActivity), with the extras "login_type" ("QQ" or
 * "weibo") and the tokens. The QQ sign-in page (TellQQActivity) reports through a broadcast that
 * the login screen's receiver turns into that start.
 */
public final class TencentLoginManager {

	/** Broadcast of a completed QQ sign-in; its "oauth" extra is the signed-in token. */
	public static final String ACTION_QQ_AUTH = "com.eltanix.action.QQ_AUTH";

	private static TencentLoginManager instance;

	private final Map<Activity, BroadcastReceiver> receivers = new HashMap<Activity, BroadcastReceiver>();
	/** The token of the last completed QQ sign-in. */
	private com.tencent.weibo.f.a qqToken;

	private TencentLoginManager() {
	}

	public static synchronized TencentLoginManager getInstance() {
		if (instance == null) {
			instance = new TencentLoginManager();
		}
		return instance;
	}

	/** Listens, while the login screen lives, for a completed QQ sign-in and then starts target. */
	public void registerAuthReceiver(final Activity activity, final Class<?> target) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				qqToken = (com.tencent.weibo.f.a) intent.getSerializableExtra("oauth");
				if (qqToken == null) {
					return;
				}
				Intent login = new Intent(activity, target);
				login.putExtra("login_type", "QQ");
				login.putExtra("qq_oauth_token", qqToken.a());
				activity.startActivity(login);
			}
		};
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_QQ_AUTH));
		receivers.put(activity, receiver);
	}

	public void stopAuthReceiver(Activity activity) {
		BroadcastReceiver receiver = receivers.remove(activity);
		if (receiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		}
	}

	/** Opens the QQ sign-in page. */
	public void startQqAuth(Activity activity) {
		Intent intent = new Intent(activity, TellQQActivity.class);
		intent.putExtra("oauth", new com.tencent.weibo.f.a());
		activity.startActivity(intent);
	}

	/** Opens the Sina Weibo sign-in; once signed in, target logs in with the token. */
	public void startSinaAuth(final Activity activity, final Class<?> target) {
		com.d.a.k.a().a(activity, new com.d.a.n() {
			@Override
			public void a(Bundle values) {
				Intent login = new Intent(activity, target);
				login.putExtra("login_type", "weibo");
				login.putExtra("sina_oauth_token", values.getString("access_token"));
				login.putExtra("sina_oauth_secret", com.d.a.k.d());
				login.putExtra("sina_user_id", values.getString("uid"));
				activity.startActivity(login);
			}

			@Override
			public void a(com.d.a.o error) {
				CommonUtils.showLongToastRes(activity, R.string.login_auth_failed);
			}

			@Override
			public void a() {
			}

			@Override
			public void a(com.d.a.d error) {
				CommonUtils.showLongToastRes(activity, R.string.login_auth_failed);
			}
		});
	}

	/** The QQ member id (openid) of the last completed QQ sign-in; fails when there is none. */
	public String fetchUid(Context context) throws Exception {
		if (qqToken == null || qqToken.b().length() == 0) {
			throw new Exception("not signed in to QQ");
		}
		return qqToken.b();
	}
}
