/*
 * Shows one reward task from intent extras, and on the download button either starts a download or
 * records a result and opens a web page. onCreate registers a package-broadcast receiver, reads
 * the extras into fields and fills the views; onDestroy unregisters the receiver, so the two stay
 * paired. The mod tag read in onCreate picks both the button label and the click branch: 11
 * downloads through LoveMeetFactory, and 10 calls CommentManager.checkResult and then opens
 * GratuitousTaskWebActivity with the same url and name. The back button and the back key both set
 * result -1 and finish.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.image.ImageLoader;
import com.eltanix.payment.LoveMeetFactory;
import com.eltanix.task.CommentManager;
import com.eltanix.util.StringUtils;

public class RewardTaskDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView stepView;
	private TextView appNameView;
	private TextView redBeanNumView;
	private TextView appDescView;
	private ImageView appIconView;
	private TextView appSizeView;
	private Button downloadButton;
	private String taskName;
	private String iconUrl;
	private String description;
	private String redBeanCount;
	private String appIntro;
	private String downloadUrl;
	int finishFlag;
	private String downloadSize;
	private ImageLoader imageLoader;
	private PackageAddedReceiver packageReceiver;

	/**
	 * Holds -1 only until onCreate overwrites it from the "mod_tag" extra.
	 */
	private int modTag = -1;

	String eventId;

	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			setResult(-1);
			finish();
			break;
		case R.id.btn_download:

			// Any tag other than 10 or 11 makes this click do nothing.
			if (modTag == 11) {
				new LoveMeetFactory(handler, this).downloadSoftForUrl(taskName,
						downloadUrl);
			} else if (modTag == 10) {
				// Reports the event id with "1" before the web page opens, so the check is sent
				// even if the user leaves that page at once.
				CommentManager.getInstance(this, handler).checkResult(this,
						eventId,"1");
				Intent intent = new Intent(this,
						GratuitousTaskWebActivity.class);
				intent.putExtra("url", downloadUrl);
				intent.putExtra("name", taskName);
				startActivity(intent);

			}

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reward_task_detail);

		// Guards against creating a second receiver if one is already held.
		if (packageReceiver == null)
			packageReceiver = new PackageAddedReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		// Package broadcasts carry a package: data URI, so the filter needs this scheme for the
		// package actions to match.
		intentFilter.addDataScheme("package");
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);

		registerReceiver(packageReceiver, intentFilter);

		Intent intent = getIntent();
		taskName = intent.getStringExtra("name");
		iconUrl = intent.getStringExtra("icon");
		description = intent.getStringExtra("desc");
		redBeanCount = intent.getStringExtra("bean");
		downloadUrl = intent.getStringExtra("url");
		eventId = intent.getStringExtra("eventid");
		appIntro = intent.getStringExtra("app_intro");
		finishFlag = intent.getIntExtra("isFinish", 0);
		downloadSize = intent.getStringExtra("download_size");
		// Falls back to 11, the download mode, when the caller sends no tag.
		modTag = intent.getIntExtra("mod_tag", 11);
		stepView = (TextView) findViewById(R.id.tv_step);
		appNameView = (TextView) findViewById(R.id.tv_app_name);
		redBeanNumView = (TextView) findViewById(R.id.tv_red_bean_num);
		appDescView = (TextView) findViewById(R.id.tv_app_desc);
		appIconView = (ImageView) findViewById(R.id.iv_app_icon);
		downloadButton = (Button) findViewById(R.id.btn_download);
		appSizeView = (TextView) findViewById(R.id.tv_app_size);
		this.findViewById(R.id.backButton).setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		// For tags other than 10 or 11 the button keeps the label from the layout.
		if (modTag == 11) {
			downloadButton.setText("下载安装");
		} else if (modTag == 10) {
			downloadButton.setText("点击这里继续");
		}
		imageLoader = com.eltanix.image.ImageLoader.getInstance(this);
		imageLoader.displayImage(iconUrl, appIconView, 0);
		stepView.setText(appIntro);
		appNameView.setText(taskName);
		// The count is shown with a fixed suffix, so "5" becomes "5红豆".
		redBeanNumView.setText(redBeanCount + "红豆");
		appDescView.setText(description);
		// With no size, the size line is hidden rather than shown blank; "12" becomes "12MB".
		if (com.eltanix.util.StringUtils.isEmpty(downloadSize)) {
			appSizeView.setVisibility(View.GONE);
		} else {
			appSizeView.setText(downloadSize + "MB");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering stops a repeated onDestroy from unregistering
		// twice.
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Returns true so the back key is consumed here, giving it the same result code as the
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			setResult(-1);
			finish();
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

}
