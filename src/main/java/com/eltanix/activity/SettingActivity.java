/*
 * Settings screen that links its rows to other screens: change password, invite, feedback, about,
 * app-store rating and logout. The message-alert switch starts from the messageAlertSwitch
 * preference, which defaults to on, and hands changes to SettingMessageAlertListener. Logout sets
 * static display flags in three fragments and in the application, clears the
 * get_all_message_finish preference, then logs out, clears notifications, refreshes messages and
 * drops the stored login result.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.customview.SwitchButton;
import com.eltanix.data.NotificationHelper;
import com.eltanix.fragment.MessageFragment;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.fragment.SearchFragment;
import com.eltanix.task.SettingsManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MessageHelper;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

	private SettingsManager settingsManager;
	SwitchButton messageAlertSwitch;
	/**
	 * AppConfig's shared preferences, where the alert switch state is read.
	 */
	private SharedPreferences preferences;// 消息提醒设置
	/**
	 * A separate preferences file named client_preferences, opened in private mode.
	 */
	private SharedPreferences clientPreferences;// 应用程序
	SharedPreferences.Editor editor;// 消息提醒编辑力
	private boolean exitPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
		leftBtn.setBackgroundResource(R.drawable.switch_go_back);
		leftBtn.setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
		rightBtn.setVisibility(View.GONE);
		TextView titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(R.string.setting);
		findViewById(R.id.rl_exit_account).setOnClickListener(this);
		findViewById(R.id.rl_change_password).setOnClickListener(this);
		findViewById(R.id.rl_invite).setOnClickListener(this);// 邀请
		findViewById(R.id.rl_feedback).setOnClickListener(this);
		findViewById(R.id.rl_grade).setOnClickListener(this);
		findViewById(R.id.rl_about_baihe).setOnClickListener(this);
		settingsManager = SettingsManager.getInstance(this);
		preferences = AppConfig.getPreferences();
		clientPreferences = getSharedPreferences("client_preferences",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The switch is on when the key has never been written.
		boolean messageAlertSwitchChecked = preferences.getBoolean(
				"messageAlertSwitch", true);// switch默认是开的一个按钮
		messageAlertSwitch = (SwitchButton) findViewById(R.id.messageAlertSwitchButton);
		messageAlertSwitch.setChecked(messageAlertSwitchChecked);
		messageAlertSwitch
				.setOnCheckedChangeListener(new SettingMessageAlertListener(this, (byte) 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.rl_change_password:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.rl_invite:// 邀请
			Intent intent = new Intent(this, ShowAddressBookActivity.class);
			// The receiving screen gets the tag "seitting_invite" exactly as spelled, along with
			// the share text.
			intent.putExtra("tag", "seitting_invite");
			String gender = String.valueOf(BaiheApplication.getCurrentUser().getGender());
			"0".equals(gender);
			intent.putExtra("share_info", "世上真的有这样的奇迹，你喜欢他，他也喜欢你，两个人，一辈子。奇迹就发生在这里：心缘客户端下载:http://download.app.example");
			startActivity(intent);
			break;
		case R.id.rl_grade:
			Intent marketIntent = new Intent(Intent.ACTION_VIEW); 
			// Builds a view intent for this app's own package name, so the store opens on this
			// app's page.
			marketIntent.setData(Uri.parse("market://details?id=" + getPackageName())); 
			startActivity(marketIntent); 
			break;

		case R.id.rl_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;

		case R.id.rl_about_baihe:
			startActivity(new Intent(this, AboutBaiheActivity.class));
			break;
		case R.id.rl_exit_account:
			// These flags are set back to true before logout so the next session shows adverts and
			// banners again.
			RecommendFragment.advertShowable = true;
			SearchFragment.bannerVisible = true;
			MessageFragment.bannerShown = true;
			BaiheApplication.needReloadAdvert = true;
			// commit writes synchronously, so the flag is stored as false before logout runs.
			AppConfig.getPreferences().edit().putBoolean("get_all_message_finish", false).commit();
			CommonUtils.logout(SettingActivity.this, HttpWorkFactory.getInstance());
			NotificationHelper.clearNotifications();
			MessageHelper.refreshMessages();
			// The stored login result is cleared last; this activity itself is not finished here.
			BaiheApplication.setLoginResult(null);
			break;
		default:
			break;
		}
	}

	/*
	 * 接收信息处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};
}
