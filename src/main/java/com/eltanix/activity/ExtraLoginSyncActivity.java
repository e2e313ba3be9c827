package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;

/**
 * Logs in with a completed QQ or Sina Weibo sign-in (extras from TencentLoginManager): for QQ it
 * first fetches the QQ member id (DataSyncTask), then LoginSyncTask logs in or leads an unbound
 * account to registration.
 */
public class ExtraLoginSyncActivity extends BaseActivity {

	/** The request layer the log-in goes through. */
	HttpWorkFactory configManager;
	SharedPreferences prefs;
	private String qqToken;

	/** 0: the QQ member id in obj, log in; 1: it could not be had; 4: the log-in failed. */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				new LoginSyncTask(ExtraLoginSyncActivity.this, "QQ").execute(qqToken, (String) msg.obj,
						String.valueOf(AppConfig.getInstance().getLongitude()),
						String.valueOf(AppConfig.getInstance().getLatitude()));
				break;
			case 1:
			case 4:
				CommonUtils.showLongToastRes(ExtraLoginSyncActivity.this, R.string.login_auth_failed);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_login_sync);
		configManager = HttpWorkFactory.getInstance();
		prefs = AppConfig.getPreferences();
		Intent intent = getIntent();
		if ("weibo".equals(intent.getStringExtra("login_type"))) {
			new LoginSyncTask(this, "weibo").execute(intent.getStringExtra("sina_oauth_token"),
					intent.getStringExtra("sina_oauth_secret"), intent.getStringExtra("sina_user_id"),
					String.valueOf(AppConfig.getInstance().getLongitude()),
					String.valueOf(AppConfig.getInstance().getLatitude()));
		} else {
			qqToken = intent.getStringExtra("qq_oauth_token");
			new DataSyncTask(this).execute();
		}
	}

	/** Sends the message after a short delay, so the screen is up when it is handled. */
	void sendDelayedMessage(int what) {
		handler.sendEmptyMessageDelayed(what, 200);
	}
}
