/*
 * Runs an email sign-up screen. It takes a partly filled profile from the launching Intent and
 * enables the submit button only while three things hold: the email matches a pattern, the
 * password has at least six characters, and the terms box is ticked. A tap sends request 157 with
 * the email to verifyHandler, which re-checks the input and, on arg1 0, sends request 0 built by
 * buildParams() to registerHandler. registerHandler stores the returned LoginResult in app-wide
 * state and a per-user database, then uses a message delayed by 200 ms to open the photo screen
 * and finish. The dialogShowing flag links the already-registered dialog to onResume and onDestroy
 * so that the dialog gets dismissed.
 */
package com.eltanix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.CommonUtils;
import com.j256.ormlite.dao.Dao;
import com.umeng.a.a_2;

import java.sql.SQLException;
import java.util.regex.Pattern;

/**
 * 邮箱注册
 *
 */
public class RegisterInputEmailActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static String TAG = RegisterInputEmailActivity.class
			.getSimpleName();
	private Button topbarRightButton;
	private TextView titleView;
	private CheckBox agreeCheckBox; // 已阅读并同意

	EditText emailEdit; // 邮箱输入框
	EditText passwordEdit; // 密码输入框

	String account;
	String password; // 密码 必填
	private String nickname; // 昵称
	/**
	 * onCreate overwrites every one of these initial values with getStringExtra, which gives null
	 * for any extra the Intent lacks, so none of these defaults survive onCreate.
	 */
	private String marriage = "1"; // 婚姻状况
	private String degree = "5"; // 教育状况
	private String incoming = "4"; // 收入状况
	private String gender = "1"; // 性别
	private String birthday = "1988-06-15"; // 生日
	private String height = "170"; // 身高
	private String city = "861101"; // 城市编号
	String desc = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。"; // 自我介绍
	private String housing = "1"; // 住房情况
	/**
	 * source and token are only read from the Intent and forwarded to the phone sign-up screen.
	 */
	private String source;
	private String token;
	/**
	 * Both stay null until verifyHandler fills them as strings from AppConfig just before the
	 * register request.
	 */
	String longitude;
	String latitude;

	/**
	 * Shared singleton, assigned in onCreate; both handlers send their follow-up requests through
	 * it.
	 */
	AsyncRequestController requestManager;

	String uid;

	/** 邮箱已注册提示框 */
	Dialog progressDialog;
	/**
	 * 国家代码
	 */
	private String countryCode;
	private TextView openTextView;
	private EditText phoneAreaEdit;

	/**
	 * Packs fifteen profile values, in a fixed order, as positional arguments for request 0.
	 * account and password must already hold the typed inputs, which verifyHandler copies in
	 * before the first call.
	 */
	final String[] buildParams() {
		String[] params = { account, password, nickname, marriage, degree,
				incoming, gender, birthday, height, city, desc, longitude,
				latitude, housing, realname };
		return params;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Unticking always disables the button and shows the terms toast. Ticking enables it without
	 * consulting emailValid or passwordValid; the watchers apply the full three-part condition at
	 * the next edit.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.activity_regist_checkbox_agree:
			if (isChecked) {
				verifyButton.setEnabled(true);
			} else {
				showToast(R.string.activity_regist__need_agree_terms_and_privacy);
				verifyButton.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码按钮
	 */
	Button verifyButton;
	private String flag;
	private String realname;
	/**
	 * Opened at the end of onCreate; used only to save the uid after a successful login.
	 */
	SharedPreferences preferences;

	@Override
	public void onClick(View view) {

		// Both guards run before the switch, so they cover every button, including the back
		// button: with no network even the top-bar back button only shows the error toast.
		if (CommonUtils.isDoubleClick()) {
			return;
		}

		if (!CommonUtils.refreshNetworkStatus(this)) {
			CommonUtils.showLongToastRes(this, R.string.common_net_error);
			return;
		}

		switch (view.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.activity_regist_terms_and_privacy:
			// 服务条款和隐私声明
			Intent webIntent = new Intent();
			webIntent.setAction("android.intent.action.VIEW");
			Uri contentUrl = Uri.parse(AppConfig.termsAndPrivacyUrl);
			webIntent.setData(contentUrl);
			startActivity(webIntent);
			break;
		case R.id.topbarrightBtn:
			a_2.b(this, "click_phonereg");
			// Switches to phone sign-up. It forwards the current email text under the "mobile" key
			// plus the whole profile, so the next screen starts with the same data.
			Intent intent = new Intent(RegisterInputEmailActivity.this,
					RegisterInputPhoneNumberActivity.class);
			intent.putExtra("mobile", emailEdit.getText().toString());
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
			startActivity(intent);
			break;

		case R.id.get_verify:

			a_2.b(this, "click_emailregdone");
			verifyEmail = emailEdit.getText().toString();
			countryCode = "86";
			if (verifyEmail != null) {
				// Request 157 carries only the email. Its reply arrives in verifyHandler, which
				// decides whether registration goes ahead.
				requestManager.executeRequest(this, 157,
						new String[] { verifyEmail }, verifyHandler);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input_email);

		requestManager = AsyncRequestController.getInstance();

		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");

		source = intent.getStringExtra("source");
		token = intent.getStringExtra("token");

		// The "mobile" extra lands in account, but verifyHandler replaces account with the email
		// box text before registering.
		account = intent.getStringExtra("mobile");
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

		topbarRightButton = (Button) findViewById(R.id.topbarrightBtn);
		topbarRightButton.setOnClickListener(this);
		topbarRightButton.setBackgroundResource(R.drawable.registermobile);

		findViewById(R.id.topbarleftBtn).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.topbar_title);

		titleView.setText("邮箱注册");

		verifyButton = (Button) findViewById(R.id.get_verify);
		verifyButton.setOnClickListener(this);

		progressDialog = CommonUtils.createLoginDialog(this, "该邮箱已经注册过晴川旗下应用",
				"click_emaillogined");

		openTextView = (TextView) findViewById(R.id.tv_open);

		phoneAreaEdit = (EditText) findViewById(R.id.activity_regist_phone_area);
		findViewById(R.id.activity_regist_terms_and_privacy)
				.setOnClickListener(this);
		// The button starts disabled; only the two watchers and the checkbox listener change it
		// afterwards.
		verifyButton.setEnabled(false);

		agreeCheckBox = (CheckBox) findViewById(R.id.activity_regist_checkbox_agree);
		agreeCheckBox.setOnCheckedChangeListener(this);

		TextView termsPrivacyView = ((TextView) findViewById(R.id.activity_regist_terms_and_privacy));
		termsPrivacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// The email box uses the phone-number view id from the layout.
		emailEdit = (EditText) findViewById(R.id.activity_regist_phone_number);
		passwordEdit = (EditText) findViewById(R.id.et_activity_input_verification_code_password);

		// 邮箱输入框变化监听
		emailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					emailValid = !isEmpty(s.toString())
							&& s.toString().contains("@")
							&& Pattern.compile("^((([_a-zA-Z0-9\\-]{3,})+(\\.[_a-zA-Z0-9\\-]*)*@[a-zA-Z0-9\\-]+([\\.][a-zA-Z0-9\\-]+)+))$")
									.matcher(s.toString()).matches();
					// Recomputed on every edit, so clearing either box or unticking the checkbox
					// disables the button again.
					verifyButton.setEnabled(emailValid && passwordValid
							&& agreeCheckBox.isChecked());

					// Fires when the text is exactly one character long, putting the normal
					// background back as typing starts.
					if (s.toString().length() == 1) {
						// 输入第一个字符时恢复正常背景
						emailEdit
								.setBackgroundResource(R.drawable.common_input_bg_normal);
					}
				} else {
					emailValid = false;
				}

			}
		});

		// 密码输入框变化监听
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Only the length counts: "12345" gives false and "123456" gives true,
					// whatever the characters are.
					passwordValid = s.toString().length() >= 6;
					verifyButton.setEnabled(emailValid && passwordValid
							&& agreeCheckBox.isChecked());
				} else {
					passwordValid = false;
				}

			}
		});

		preferences = getSharedPreferences("baihe_sf", MODE_PRIVATE);
	}

	// 邮箱输入是否合法
	boolean emailValid = false;
	// 密码输入是否合法
	boolean passwordValid = false;
	// 用户输入的邮箱
	private String verifyEmail;

	/**
	 * 是否自动登录
	 */
	boolean autoLogin = true;

	/**
	 * Created on the main thread, so its messages run there. It handles the reply to request 0
	 * (what 0), its own delayed follow-up (what 16), and several status codes.
	 */
	Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 13:
				int r = msg.arg1;
				// arg1 0 sends request 0 again with the same buildParams() values. Any value other
				// than 0 or 12 shows the server error toast.
				if (r == 0) {
					// 注册成功
					requestManager.executeRequest(
							RegisterInputEmailActivity.this,
							0, buildParams(),
							registerHandler);
				} else if (r == 12) {
				} else {
					CommonUtils.showShortToast("服务器异常", getApplicationContext());
				}

				break;
			// 登录结果
			case 0:
				Object o = msg.obj;
				if (o instanceof LoginResult) {
					LoginResult res = (LoginResult) o;
					int status = res.getUserstatus();
					uid = res.getUid();
					// The result is stored app-wide before the status check, so it stays set even
					// when the status is not 0.
					BaiheApplication.setLoginResult(res);
					switch (status) {
					// 登录成功
					case 0:
						try {
							// Opens a database keyed on the current uid, then deletes every stored
							// LoginResult before inserting res, so the table holds this one row.
							// An SQLException is only printed; saving the uid and the delayed
							// message still go ahead.
							BaiheApplication.databaseHelper = new DatabaseHelper(
									RegisterInputEmailActivity.this,
									BaiheApplication.getCurrentUser().getUid());
							Dao<LoginResult, Integer> dao = BaiheApplication.databaseHelper
									.getLoginResultDao();
							dao.delete(dao.queryForAll());
							dao.create(res);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						ScreenUtil.saveUid(preferences.edit(), BaiheApplication
								.getCurrentUser().getUid());
						Message doneMsg = new Message();
						doneMsg.what = 16;
						// Sends what 16 back to this handler 200 ms later, and that step finishes
						// the sign-up.
						registerHandler.sendMessageDelayed(doneMsg, 200);
						break;
					}
				} else {
					// A String result is shown as the server's own message; any other type gets
					// the generic error.
					if (o instanceof String) {
						CommonUtils.showShortToast((String) o, getApplicationContext());
					} else {
						CommonUtils.showShortToast("服务器异常", getApplicationContext());
					}
				}
				break;

			case 16:
				try {
					// Builds the per-user database helper again, initialises the user database,
					// and saves the account, password and uid for automatic login.
					BaiheApplication.databaseHelper = new DatabaseHelper(
							RegisterInputEmailActivity.this,
							BaiheApplication.getCurrentUser().getUid());
					BaiheApplication.initUserDb();
					BaiheApplication.databaseHelper.saveLogin(account, password,
							BaiheApplication.getCurrentUser().getUid(), autoLogin);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// 当email 注册的时候，下一步就是显示 置入照片 界面，
				Intent intent = new Intent(RegisterInputEmailActivity.this,
						ProfileMyphotoActivity.class);
				intent.putExtra("flag", "need_login");
				startActivity(intent);
				finish();

				break;
			case 100:
				// showDialog(100) leads to onCreateDialog, which builds the "already registered"
				// alert.
				showDialog(100);
				break;
			case 102:
				String resultMessage = (String) msg.obj;
				CommonUtils.showShortToast(resultMessage, RegisterInputEmailActivity.this);
				break;
			case 10066329:
				CommonUtils.showLongToast(RegisterInputEmailActivity.this,
						"登录超时");
				break;
			}
		}
	};

	/**
	 * 验证校验的handler
	 */
	private Handler verifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 157:
				switch (msg.arg1) {
				case 0:
					// 校验通过，继续注册
					account = emailEdit.getText().toString();
					password = passwordEdit.getText().toString();

					boolean valid = false;

					isEmpty(desc);
					// The coordinates are read from AppConfig at this moment and turned into
					// strings for buildParams.
					longitude = String.valueOf(AppConfig.getInstance().getLongitude());
					latitude = String.valueOf(AppConfig.getInstance().getLatitude());
					if (isEmpty(account)) {
						// 邮箱未输入
						CommonUtils.showResToast(
								R.string.register_account_no_data, getApplicationContext());
					} else if (isEmpty(password)) {
						// 密码为空
						CommonUtils.showResToast(
								R.string.register_password_no_data, getApplicationContext());
					} else if (account.contains("@")
							&& !Pattern.compile("^((([_a-zA-Z0-9\\-]{3,})+(\\.[_a-zA-Z0-9\\-]*)*@[a-zA-Z0-9\\-]+([\\.][a-zA-Z0-9\\-]+)+))$")
									.matcher(account).matches()) {
						// 邮箱格式不正确
						CommonUtils.showResToast(
								R.string.register_account_input_error, getApplicationContext());
					} else if (password.length() < 6) {
						// 密码小于6位
						CommonUtils.showResToast(
								R.string.register_password_length_error, getApplicationContext());
					} else {
						valid = true;
					}

					if (valid) {
						requestManager.executeRequest(
								RegisterInputEmailActivity.this,
								0, buildParams(),
								registerHandler);
					}
					break;
				case 2:
					// 显示邮箱已注册提示
					CommonUtils.showDialog(progressDialog);
					dialogShowing = true;
					break;
				case 3:
					// 发送次数已达3次
					showToast("当天下发验证码超过3次");
					break;
				case 4:
					// 过于频繁
					showToast("过于频繁");
					break;
				case 5:
					// 下发验证码失败
					showToast("下发验证码失败");
					break;
				default:
					// Any arg1 not handled above closes the screen.
					finish();
					break;
				}
			}
		}
	};
	boolean dialogShowing = false;

	/**
	 * Only null or zero length count as empty, so " " returns false.
	 */
	static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 100 gives a non-cancelable alert that only its button can close; any other id goes to
		// the superclass.
		switch (id) {
		case 100:
			AlertDialog.Builder b = new AlertDialog.Builder(this);

			b.setMessage("该帐号已经被注册");
			b.setCancelable(false).setPositiveButton(
					"确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog alert = b.create();
			return alert;

		default:
			break;

		}

		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared before the dialog is cancelled, so each shown dialog is dismissed
		// once.
		if (dialogShowing) {
			dialogShowing = false;
			CommonUtils.cancelDialog(progressDialog);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen dismisses the already-registered dialog if it was shown, and
		// clears the flag.
		if (dialogShowing) {
			dialogShowing = false;
			CommonUtils.cancelDialog(progressDialog);
		}
	}
}
