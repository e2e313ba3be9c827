package com.eltanix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.model.ApiResponse;
import com.eltanix.task.PasswordRetriever;
import com.eltanix.util.CommonUtils;

/**
 * Resets a forgotten password: a code is sent to the mobile number (92/93), then the code and the
 * new password reset it (90/91); an e-mail account gets a reset mail instead (100/101).
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText emailEdit;
	private PasswordRetriever retriever;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 92:
				CommonUtils.showShortToast(succeeded(msg.obj) ? "验证码已发送，请注意查收" : failure(msg.obj, "验证码发送失败"),
						RetrievePasswordActivity.this);
				break;
			case 90:
				if (succeeded(msg.obj)) {
					CommonUtils.showShortToast("密码已重置，请用新密码登录", RetrievePasswordActivity.this);
					finish();
				} else {
					CommonUtils.showShortToast(failure(msg.obj, "重置密码失败"), RetrievePasswordActivity.this);
				}
				break;
			case 100:
				CommonUtils.showShortToast("重置密码的邮件已发送", RetrievePasswordActivity.this);
				break;
			case 91:
			case 93:
			case 101:
				CommonUtils.showLongToastRes(RetrievePasswordActivity.this, R.string.common_server_error);
				break;
			default:
				break;
			}
		}
	};

	/** A user-service reply is a success when its ret is 0. */
	static boolean succeeded(Object reply) {
		return reply instanceof ApiResponse && ((ApiResponse<?, ?>) reply).ret == 0;
	}

	private static String failure(Object reply, String fallback) {
		String message = reply instanceof ApiResponse ? ((ApiResponse<?, ?>) reply).message : null;
		return message == null || message.length() == 0 ? fallback : message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		retriever = PasswordRetriever.getInstance(this, handler);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		codeEdit = (EditText) findViewById(R.id.et_code);
		passwordEdit = (EditText) findViewById(R.id.et_new_password);
		emailEdit = (EditText) findViewById(R.id.et_email);
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		findViewById(R.id.get_verify).setOnClickListener(this);
		findViewById(R.id.btn_reset_password).setOnClickListener(this);
		findViewById(R.id.btn_reset_email).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.get_verify:
			if (!CommonUtils.isMobileNumber(mobile)) {
				CommonUtils.showShortToastRes(this, R.string.activity_regist_please_input_right_phone_number);
			} else {
				// The user service's send: mobile, city code, type 2 (reset password)
				retriever.updatePassword(mobile, "86", "2");
			}
			break;
		case R.id.btn_reset_password:
			String code = codeEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			if (!CommonUtils.isMobileNumber(mobile)) {
				CommonUtils.showShortToastRes(this, R.string.activity_regist_please_input_right_phone_number);
			} else if (code.length() == 0) {
				CommonUtils.showShortToast("请输入验证码", this);
			} else if (password.length() < 6) {
				CommonUtils.showShortToastRes(this, R.string.register_password_length_error);
			} else {
				// findpass takes mobile, captcha and the new password, in this call's slots 0, 2, 3
				retriever.changePassword(mobile, password, code, password);
			}
			break;
		case R.id.btn_reset_email:
			String email = emailEdit.getText().toString().trim();
			if (!email.contains("@")) {
				CommonUtils.showShortToastRes(this, R.string.register_account_input_error);
			} else {
				retriever.checkEmail(email);
			}
			break;
		default:
			break;
		}
	}
}
