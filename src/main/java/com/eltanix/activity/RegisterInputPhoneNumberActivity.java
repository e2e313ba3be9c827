/*
 * Collects a mobile number for sign-up, enables the verify button only when the terms box is
 * ticked and the number passes validation, then sends request 157 and acts on its result code.
 * Profile values arrive as intent extras in onCreate, are held in fields, and are forwarded by
 * openNextActivity to the next screen. The handler gets the request result: code 0 opens the
 * verification-code screen, code 2 shows the already-registered dialog and sets a flag that
 * onResume or onDestroy uses to cancel it, and other codes show a toast or finish.
 */
package com.eltanix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机号注册
 */
public class RegisterInputPhoneNumberActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static String TAG = "RegisterInputPhoneNumberActivity";

	private TextView titleView;
	private Button emailButton;

	private TextView openTextView;

	private AsyncRequestController requestClient;

	private String phoneNumber;
	private String countryCode;

	/**
	 * Built once in onCreate and shown by the handler when the request reports result code 2;
	 * cancelled later through dismissDialogOnResume.
	 */
	Dialog registeredDialog;

	private String nickname;
	private String password;
	/**
	 * These defaults only matter until onCreate, which overwrites each one with getStringExtra and
	 * so leaves null for any extra the caller did not send.
	 */
	private String marriage = "1";
	private String degree = "5";
	private String incoming = "4";
	private String gender = "1";
	private String birthday = "1988-06-15";
	private String realname;
	private String height = "170";
	private String city = "861101";
	private String desc = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。";

	private String longitude;
	private String latitude;
	private String housing = "1";

	private String source;
	private String flag;
	private String token;
	private String mobile;

	/**
	 * Set when the already-registered dialog is shown, so that the next onResume or onDestroy
	 * cancels it once and clears the flag.
	 */
	boolean dismissDialogOnResume = false;

	EditText phoneNumberEdit;
	private EditText phoneAreaEdit;
	Button verifyButton;

	private CheckBox agreeCheckBox;
	/**
	 * agreed mirrors the checkbox and phoneValid is set by the text watcher; the verify button is
	 * enabled only when both are true. Because agreed starts true, typing a valid number alone
	 * enables the button until the box is unticked.
	 */
	boolean agreed = true;
	boolean phoneValid = false;

	private String fromChannel;
	private String extraToken;
	private String extraOpenid;
	private String extraSecret;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.activity_regist_checkbox_agree:
			agreed = isChecked;
			// Unticking shows a reminder toast; either way the button state is recomputed from
			// both flags.
			if (isChecked == false) {
				showToast(R.string.activity_regist__need_agree_terms_and_privacy);
			}

			boolean be = agreed && phoneValid;
			verifyButton.setEnabled(be);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, including back and the terms link, first checks the network; when offline
		// only a toast appears and nothing else runs.
		if (!CommonUtils.refreshNetworkStatus(this)) {
			CommonUtils.showLongToastRes(this, R.string.common_net_error);
			return;
		}

		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.topbarrightBtn:
			MobclickAgent.onEvent(this, "click_emailreg");
			openNextActivity(false);
			break;
		case R.id.get_verify:
			MobclickAgent.onEvent(this, "click_getCAPTCHA");
			phoneNumber = phoneNumberEdit.getText().toString();
			countryCode = "86";
			// The watcher already requires 11 characters before enabling this button; here only
			// isMobileNumber is rechecked on the current text.
			if (phoneNumber != null && CommonUtils.isMobileNumber(phoneNumber)) {
				// 157 is the request id; the same value is matched against msg.what in the handler
				// to read the result.
				requestClient.executeRequest(RegisterInputPhoneNumberActivity.this, 157, new String[]{phoneNumber}, handler);
			} else {
				showToast(getResources().getString(R.string.activity_regist_please_input_right_phone_number));
			}
			break;
		case R.id.activity_regist_terms_and_privacy:
			Intent intent = new Intent();
			// Opens the terms-and-privacy URL from AppConfig with a generic view intent, so the
			// system picks the app that shows it.
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(AppConfig.termsAndPrivacyUrl);
			intent.setData(uri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_phone_number);
		requestClient = AsyncRequestController.getInstance();
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		source = intent.getStringExtra("source");
		token = intent.getStringExtra("token");
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("password");
		nickname = intent.getStringExtra("nickname");
		realname = intent.getStringExtra("realname");
		marriage = intent.getStringExtra("marriage");
		degree = intent.getStringExtra("degree");
		incoming = intent.getStringExtra("incoming");
		gender = intent.getStringExtra("gender");
		birthday = intent.getStringExtra("birthday");
		height = intent.getStringExtra("height");
		city = intent.getStringExtra("city");
		desc = intent.getStringExtra("desc");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		housing = intent.getStringExtra("housing");
		fromChannel = intent.getStringExtra("from_channel");
		extraToken = intent.getStringExtra("extra_token");
		extraOpenid = intent.getStringExtra("extra_openid");
		extraSecret = intent.getStringExtra("extra_secret");

		emailButton = (Button) findViewById(R.id.topbarrightBtn);
		emailButton.setOnClickListener(this);
		emailButton.setBackgroundResource(R.drawable.registeremail);
		// The email button is hidden, so its click branch can only run if the button is made
		// visible again.
		emailButton.setVisibility(View.GONE);

		findViewById(R.id.topbarleftBtn).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("手机注册");

		verifyButton = (Button) findViewById(R.id.get_verify);
		verifyButton.setOnClickListener(this);
		verifyButton.setText("获取验证码");

		registeredDialog = CommonUtils.createLoginDialog(RegisterInputPhoneNumberActivity.this, "该手机号已经注册过晨光旗下应用", "click_logined");

		openTextView = (TextView) findViewById(R.id.tv_open);

		phoneAreaEdit = (EditText) findViewById(R.id.activity_regist_phone_area);

		findViewById(R.id.activity_regist_terms_and_privacy).setOnClickListener(this);

		// Starts disabled; only the text watcher and the checkbox listener turn it on.
		verifyButton.setEnabled(false);

		agreeCheckBox = (CheckBox) findViewById(R.id.activity_regist_checkbox_agree);
		agreeCheckBox.setOnCheckedChangeListener(this);

		TextView termsView = (TextView) findViewById(R.id.activity_regist_terms_and_privacy);

		termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		phoneNumberEdit = (EditText) findViewById(R.id.activity_regist_phone_number);
		phoneNumberEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Example: 10 digits fails the length test, so the button stays off even if
					// the box is ticked; 11 digits that pass isMobileNumber, with agreed true,
					// enable it.
					phoneValid = s.toString().length() == 11 && CommonUtils.isMobileNumber(s.toString());
					boolean enabled = agreed && phoneValid;
					verifyButton.setEnabled(enabled);
					// When the text becomes one character long, the input background is reset to
					// the normal drawable.
					if (s.toString().length() == 1) {
						phoneNumberEdit.setBackgroundResource(R.drawable.common_input_bg_normal);
					}
				}
			}
		});

		this.created = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the dialog if it was still flagged as shown when the activity is destroyed.
		if (dismissDialogOnResume) {
			dismissDialogOnResume = false;
			CommonUtils.cancelDialog(registeredDialog);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dismissDialogOnResume) {
			dismissDialogOnResume = false;
			CommonUtils.cancelDialog(registeredDialog);
		}
	}

	/**
	 * true 进入验证码页，false 进入邮箱注册页
	 */
	final void openNextActivity(boolean isOpen) {
		// true opens the verification-code screen after a successful request, false the email
		// screen; both receive the same extras.
		Intent intent = new Intent(RegisterInputPhoneNumberActivity.this, isOpen ? (RegisterInputVerificationCodeActivity.class) : (RegisterInputEmailActivity.class));
		// mobile is taken from what is typed now, not from the mobile extra received in onCreate,
		// and phone_area comes from the area field.
		intent.putExtra("mobile", phoneNumberEdit.getText().toString());
		intent.putExtra("password", password);
		intent.putExtra("nickname", nickname);
		intent.putExtra("realname", realname);
		intent.putExtra("marriage", marriage);
		intent.putExtra("degree", degree);
		intent.putExtra("incoming", incoming);
		intent.putExtra("gender", gender);
		intent.putExtra("birthday", birthday);
		intent.putExtra("height", height);
		intent.putExtra("city", city);
		intent.putExtra("desc", desc);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("housing", housing);
		intent.putExtra("source", source);
		intent.putExtra("token", token);
		intent.putExtra("from_channel", fromChannel);
		intent.putExtra("extra_token", extraToken);
		intent.putExtra("extra_openid", extraOpenid);
		intent.putExtra("extra_secret", extraSecret);
		intent.putExtra("phone_area", phoneAreaEdit.getText().toString());
		startActivity(intent);
	}

	/**
	 * Created as a field of the activity, so it binds to the looper of the thread that constructs
	 * the activity, and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 157:
				// arg1 carries the request's result code: 0 continues to verification, 2 means the
				// number is already registered, and 3 to 5 show toasts about the daily limit,
				// too-frequent requests or a failed send.
				switch (msg.arg1) {
				case 0:
					openNextActivity(true);
					break;
				case 2:
					CommonUtils.showDialog(registeredDialog);
					dismissDialogOnResume = true;
					break;
				case 3:
					showToast("当天下发验证码超过3次");
					break;
				case 4:
					showToast("过于频繁");
					break;
				case 5:
					showToast("下发验证码失败");
					break;
				default:
					// Any other result code closes this screen.
					finish();
					break;
				}
				break;
			default:
				break;
			}
		}
	};
}
