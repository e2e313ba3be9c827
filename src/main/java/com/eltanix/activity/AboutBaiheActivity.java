/*
 * Shows an about screen whose rows open call dialogs or replace the whole content view with an
 * inline page, all inside one activity. initViews builds the main screen and runs again to leave
 * any inline page, because showLayout binds each page's back button to it. The version page needs
 * pendingVersionInfo set just before showLayout, which then fills in the version text and a button
 * that opens GuideActivity.
 */
package com.eltanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public class AboutBaiheActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Set by onClick right before the version page is shown, so showLayout fills tv_version and
	 * wires bt_introduction; showLayout clears it at once so later pages, which lack those views,
	 * skip that branch.
	 */
	private boolean pendingVersionInfo = false;

	Context context;

	/**
	 * 初始化控件
	 */
	final void initViews()
	{
		// Kept in a field for showLayout's inner listeners and for onCreateDialog.
		context = this;
		// Setting the content view here also rebuilds the main screen when an inline page's back
		// button calls back in, so every listener below is bound again each time.
		setContentView(R.layout.activity_about_baihe);
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);

		findViewById(R.id.rl_customer_service_hotline).setOnClickListener(this);
		findViewById(R.id.rl_tel_matchmaker).setOnClickListener(this);
		findViewById(R.id.rl_service_agreement).setOnClickListener(this);
		findViewById(R.id.rl_baihe_introduced).setOnClickListener(this);
		findViewById(R.id.rl_client_version).setOnClickListener(this);
		TextView versionTextView = (TextView) findViewById(R.id.versionTextView);
		versionTextView.setText("" + CommonUtils.getAppVersionName(this));
	}

	/**
	 * 显示的布局内容
	 * 
	 * @param layoutResourceId
	 *            布局内容
	 */
	@SuppressLint("InflateParams")
	private void showLayout(int layoutResourceId)
	{
		View view = getLayoutInflater().inflate(layoutResourceId, null);
		setContentView(view);
		// 对公共按钮添加事件监听
		view.findViewById(R.id.topbarleftBtn).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Back on an inline page returns to the main screen instead of finishing
						// the activity.
						initViews();
					}
				});

		// 在新界面中进行相应的逻辑操作
		if (pendingVersionInfo)
		{
			pendingVersionInfo = false;
			TextView text = (TextView) view.findViewById(R.id.tv_version);
			text.setText("Android" + CommonUtils.getAppVersionName(context));
			view.findViewById(R.id.bt_introduction).setOnClickListener(
					new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(context,
									GuideActivity.class);
							intent.putExtra("introduction", "introduction");
							startActivity(intent);
						}
					});
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only reached from the main screen, since showLayout rebinds the back button on inline
		// pages.
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.rl_customer_service_hotline:
			// showDialog builds the dialog through onCreateDialog the first time an id is used and
			// reuses it afterwards; 100 and 101 must match the cases there.
			showDialog(100);
			break;
		case R.id.rl_tel_matchmaker:
			showDialog(101);
			break;
		case R.id.rl_service_agreement:
			showLayout(R.layout.service_agreement);
			break;
		case R.id.rl_baihe_introduced:
			showLayout(R.layout.baihe_introduced);
			break;
		case R.id.rl_client_version:
			pendingVersionInfo = true;
			showLayout(R.layout.baihe_client_version);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case 100:
			return CommonUtils.createCallDialog(
					context,
					getResources()
							.getString(R.string.customer_service_hotline_number));
		case 101:
			return CommonUtils.createCallDialog(context, getResources()
					.getString(R.string.tel_matchmaker_number));
		default:
			return super.onCreateDialog(id);
		}
	}
}
