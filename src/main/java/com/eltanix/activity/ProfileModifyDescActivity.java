/*
 * Lets the user edit their self-introduction text, with a 24-hour cooldown between saves. onCreate
 * reads the last save time from shared preferences and fills the input from the cached profile.
 * Pressing save checks the cooldown through canModify, then the 20-character minimum, then asks
 * for confirmation. Confirming sends the text through AsyncRequestController and stores the
 * current time as the new last save time. While the cooldown is active, tapping the input or save
 * opens a countdown dialog instead.
 */
package com.eltanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;

public class ProfileModifyDescActivity extends BaseActivity implements
		OnClickListener {
	private EditText descInput;
	/**
	 * Millisecond units used by the cooldown check and the countdown breakdown; dayMillis is
	 * 86,400,000.
	 */
	private static long secondMillis = 1000;
	private static long minuteMillis = 60 * secondMillis;
	private static long hourMillis = 60 * minuteMillis;
	private static long dayMillis = 24 * hourMillis;

	/**
	 * Zero means no save has been recorded, because that is the default when the preference key is
	 * absent.
	 */
	private long lastChangeTime = 0;
	AsyncRequestController updater;

	final void showCooldownDialog() {
		CommonUtils.hideKeyboard(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("修改自我介绍");
		StringBuilder msg = new StringBuilder("距离下次可修改剩余\n");

		// This is only reached during the cooldown, so the remainder is positive. For example, 90
		// minutes after a save it is 81,000,000 ms, which gives 22 hours, then 30 minutes, then 0
		// seconds, shown as 22时30分0秒.
		long timeRemaining = dayMillis - (System.currentTimeMillis() - lastChangeTime);
		StringBuilder sb = new StringBuilder();
		long hours = timeRemaining / hourMillis;
		// The hour part is left out when under an hour remains, but minutes and seconds are always
		// shown.
		if (hours > 0) {
			timeRemaining = timeRemaining % hourMillis;
			sb.append(hours + "时");
		}

		long minutes = timeRemaining / minuteMillis;
		if (minutes >= 0) {
			timeRemaining = timeRemaining % minuteMillis;
			sb.append(minutes + "分");
		}

		long seconds = timeRemaining / secondMillis;
		sb.append(seconds + "秒");

		msg.append(sb.toString());
		builder.setMessage(msg.toString())
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								CommonUtils
										.hideKeyboard(ProfileModifyDescActivity.this);
								dialog.dismiss();
							}
						}).setCancelable(false).create().show();
	}

	/**
	 * Editing is allowed if no save time is recorded or if a full day has passed since the last
	 * one.
	 */
	final boolean canModify() {
		return lastChangeTime == 0
				|| System.currentTimeMillis() - lastChangeTime >= dayMillis;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			descInput.clearFocus();
			CommonUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.topbarrightBtn:
			if (!canModify()) {
				showCooldownDialog();
				break;
			}
			// The text is kept in a field so the confirmation listener can send it after the
			// dialog closes.
			desc = descInput.getText().toString();
			if (desc.length() < 20) {
				CommonUtils.showShortToast("自我介绍长度不能少于20个字", this);
				return;
			}
			AlertDialog.Builder modifyWarnBuilder = new AlertDialog.Builder(
					this);
			modifyWarnBuilder.setTitle("温馨提示");
			modifyWarnBuilder.setMessage("自我介绍24小时内仅可修改一\n次，请确认")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 调用接口修改说明
									updater.executeSimpleRequest(
											ProfileModifyDescActivity.this,
											new String[] { desc });
									dialog.dismiss();
									// The time is written under the same key that onCreate reads,
									// so the cooldown still applies after the activity is
									// restarted. It is written on confirmation, without waiting
									// for the request result.
									AppConfig.getPreferences().edit()
											.putLong("last_change_time",
													System.currentTimeMillis())
											.commit();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).create().show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_modify_my_desc);

		lastChangeTime = AppConfig.getPreferences().getLong("last_change_time", 0);

		Button topbarLeft = (Button) this.findViewById(R.id.topbarleftBtn);
		topbarLeft.setBackgroundResource(R.drawable.switch_go_back);
		topbarLeft.setOnClickListener(this);

		Button okButton = (Button) this.findViewById(R.id.topbarrightBtn);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText("保存");
		okButton.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(R.id.topbar_title);
		title.setText(R.string.profile_modify_desc_welcome);

		updater = new AsyncRequestController();
		descInput = (EditText) this.findViewById(R.id.descEditText);
		UserProfile profile = BaiheApplication.profileCache.getProfile();
		descInput.setText(profile.getLastLogin());
		descInput.setLongClickable(false);

		// Tapping the input during the cooldown shows the remaining time.
		descInput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!canModify())
					showCooldownDialog();
			}
		});

	}

	/**
	 * Holds the text most recently accepted by the save button's checks.
	 */
	String desc;

}
