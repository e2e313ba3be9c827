package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;

import java.sql.SQLException;

/**
 * Phone registration, second step: the member types the code sent to the mobile number and a
 * password; the account is registered (request 0) with the profile the earlier steps passed on,
 * saved as the logged-in account, and the photo step follows, as after an e-mail registration.
 */
public class RegisterInputVerificationCodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	private EditText passwordEdit;
	private String password;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				return;
			}
			if (!(msg.obj instanceof LoginResult)) {
				CommonUtils.showShortToast(msg.obj instanceof String ? (String) msg.obj : "服务器异常",
						RegisterInputVerificationCodeActivity.this);
				return;
			}
			LoginResult result = (LoginResult) msg.obj;
			BaiheApplication.setLoginResult(result);
			ScreenUtil.saveUid(AppConfig.getPreferences().edit(), result.getUid());
			try {
				BaiheApplication.databaseHelper = new DatabaseHelper(RegisterInputVerificationCodeActivity.this,
						result.getUid());
				BaiheApplication.databaseHelper.saveLogin(getIntent().getStringExtra("mobile"), password,
						result.getUid(), true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(RegisterInputVerificationCodeActivity.this, ProfileMyphotoActivity.class);
			intent.putExtra("flag", "need_login");
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_verification_code);
		((TextView) findViewById(R.id.topbar_title)).setText("手机注册");
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		findViewById(R.id.topbarrightBtn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_mobile)).setText(getIntent().getStringExtra("mobile"));
		codeEdit = (EditText) findViewById(R.id.et_activity_input_verification_code);
		passwordEdit = (EditText) findViewById(R.id.et_activity_input_verification_code_password);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.btn_register:
			password = passwordEdit.getText().toString();
			if (codeEdit.getText().toString().trim().length() == 0) {
				CommonUtils.showShortToast("请输入验证码", this);
			} else if (password.length() == 0) {
				CommonUtils.showShortToastRes(this, R.string.register_password_no_data);
			} else if (password.length() < 6) {
				CommonUtils.showShortToastRes(this, R.string.register_password_length_error);
			} else {
				Intent in = getIntent();
				String[] params = { in.getStringExtra("mobile"), password, in.getStringExtra("nickname"),
						in.getStringExtra("marriage"), in.getStringExtra("degree"), in.getStringExtra("incoming"),
						in.getStringExtra("gender"), in.getStringExtra("birthday"), in.getStringExtra("height"),
						in.getStringExtra("city"), in.getStringExtra("desc"),
						String.valueOf(AppConfig.getInstance().getLongitude()),
						String.valueOf(AppConfig.getInstance().getLatitude()), in.getStringExtra("housing"),
						in.getStringExtra("realname"), null };
				AsyncRequestController.getInstance().executeRequest(this, 0, params, handler);
			}
			break;
		default:
			break;
		}
	}
}
