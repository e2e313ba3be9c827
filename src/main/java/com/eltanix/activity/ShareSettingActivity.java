package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.share.ShareHelper;
import com.eltanix.util.CommonUtils;

/**
 * Shares a page (the love test result) on Sina Weibo or Tencent Weibo: signs in first where no
 * token is kept (Sina through ShareSettingSinaAuthListener, Tencent through TellQQActivity), then
 * ShareHelper shows the text and posts it. Also the listener of a Sina picture post.
 */
public class ShareSettingActivity extends BaseActivity implements View.OnClickListener, com.d.a.c {

	SharedPreferences prefs;
	ShareHelper shareHelper;
	String fromPage;
	String oid;
	String loveType;
	/** Picture to post with the text; none for the love test. */
	String iconPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_setting);
		prefs = AppConfig.getPreferences();
		Intent intent = getIntent();
		fromPage = intent.getStringExtra("fromPage");
		oid = intent.getStringExtra("oid");
		loveType = intent.getStringExtra("lovetype");
		((TextView) findViewById(R.id.topbar_title)).setText(R.string.share_setting_title);
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		findViewById(R.id.topbarrightBtn).setVisibility(View.GONE);
		findViewById(R.id.rl_share_sina).setOnClickListener(this);
		findViewById(R.id.rl_share_qq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.rl_share_sina:
			if (prefs.getString("sina_oauth_token", "").length() > 0) {
				shareHelper = new ShareHelper(this, fromPage, oid, loveType, iconPath);
				shareHelper.showShareDialog("sina");
			} else {
				com.d.a.k.a().a(this, new ShareSettingSinaAuthListener(this));
			}
			break;
		case R.id.rl_share_qq:
			Intent intent = new Intent(this, TellQQActivity.class);
			intent.putExtra("oauth", new com.tencent.weibo.f.a());
			intent.putExtra("fromPage", fromPage);
			intent.putExtra("OID", oid);
			intent.putExtra("lovetype", loveType);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	/** TellQQActivity answers 2 with the signed-in token in "oauth". */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2 && data != null) {
			shareHelper = new ShareHelper(this, fromPage, oid, loveType,
					(com.tencent.weibo.f.a) data.getSerializableExtra("oauth"), iconPath);
			shareHelper.showShareDialog("qq");
		}
	}

	@Override
	public void a(String response) {
		shareHelper.handler.sendEmptyMessage(0);
	}

	@Override
	public void a(com.d.a.o error) {
		shareHelper.handler.sendEmptyMessage(1);
	}
}
