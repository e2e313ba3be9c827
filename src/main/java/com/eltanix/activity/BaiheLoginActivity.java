/*
 * Login screen with account and password fields, clear buttons, a remember-password box, links to
 * registration and password recovery, and third-party sign-in buttons. onCreate prefills the
 * fields from the first stored login cookie row. The login button trims both fields into the
 * static username and password, checks the network and hands them to LoginController. LoginHandler
 * receives the result and, on success, reads those statics and rememberPassword to save the login.
 * Focus, text and checkbox listeners in separate classes reach back into the package-visible
 * fields here. An auth receiver is registered in onCreate and stopped in onDestroy.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cipher.core.util.CipherUtil;
import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.LoginCookie;
import com.eltanix.task.LoginController;
import com.eltanix.task.TencentLoginManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StatsTracker;
import com.eltanix.util.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.umeng.a.a_2;

import java.sql.SQLException;

public class BaiheLoginActivity extends BaseActivity implements OnTouchListener, OnClickListener {
	private TextView titleView;
	private Button rightButton;
	SharedPreferences prefs;
	private RelativeLayout menuParent;
	private Button registButton;
	private Button loginButton;

	/**
	 * Static, so the values outlive this instance; LoginHandler reads both on success to save the
	 * login.
	 */
	static String username;
	static String password;
	private LinearLayout qqShareLayout;
	private LinearLayout weiboShareLayout;
	private CheckBox rememberPasswordBox;

	EditText phoneEdit;
	EditText passwordEdit;
	private ScrollView loginScrollView;
	ImageView clearAccountButton;
	ImageView clearPasswordButton;
	private EditText focusEditText;
	LinearLayout loadingLayout;
	private HttpWorkFactory loginSession;
	/** 登入開始時間 **/
	long loginStartTime;
	/** 登入結束時間 **/
	long loginEndTime;
	/** 統計工具類 **/
	StatsTracker statsTracker;
	/** 記住密碼 **/
	boolean rememberPassword = true;
	private boolean loginPending = false;
	/** inputManger **/
	private InputMethodManager inputMethodManager;

	/**
	 * Created with the instance, so it exists before the login button passes it to
	 * LoginController.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_activity_login);
		// 注册分享receiver
		TencentLoginManager.getInstance().registerAuthReceiver(this, ExtraLoginSyncActivity.class);
		prefs = AppConfig.getPreferences();
		statsTracker = new StatsTracker(this);
		rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("登录");
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		menuParent = (RelativeLayout) findViewById(R.id.menuparent);
		menuParent.setOnTouchListener(this);
		findViewById(R.id.tv_find_code_back).setOnClickListener(this);
		focusEditText = (EditText) findViewById(R.id.et_for_focus);
		registButton = (Button) this.findViewById(R.id.registbutton);
		registButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.loginbutton);
		loginButton.setOnClickListener(this);
		// The flag is forced to true on each create. The remember box read further down therefore
		// always starts checked, matching rememberPassword's default of true.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("save_password_or_not", true);
		editor.commit();
		phoneEdit = (EditText) findViewById(R.id.phoneEditText);
		passwordEdit = (EditText) findViewById(R.id.passwordEditText);
		// Prefill is skipped when no database helper exists yet; a SQL failure only logs and
		// leaves the fields as laid out.
		if (BaiheApplication.databaseHelper != null) {
			Dao<LoginCookie, Integer> cookie;
			try {
				cookie = BaiheApplication.databaseHelper.getLoginUserDao();
				// Only the first stored row is used; with no rows both fields stay as laid out.
				if (cookie != null && cookie.queryForAll().size() > 0) {
					LoginCookie cookieItem = cookie.queryForAll().get(0);
					if (cookieItem.getUsername() == null || cookieItem.getUsername().equals("")) {
						phoneEdit.setText("");
					} else {
						phoneEdit.setText(cookieItem.getUsername());
						// Puts the cursor after the prefilled account.
						phoneEdit.setSelection(cookieItem.getUsername().length());
					}
					// A null or empty stored password leaves the password field untouched.
					if (cookieItem.getPassword() == null || cookieItem.getPassword().equals("")) {
					} else {
						// The stored password is decrypted with AppConfig.passwordKey.
						// saveLogin decides whether it was stored at all.
						passwordEdit.setText(CipherUtil.decrypt(cookieItem.getPassword(), AppConfig.passwordKey));
					}

				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		// These listeners are added after prefill, so filling the fields does not run the text
		// watchers. The clear buttons keep their layout visibility until the user focuses a field
		// or types.
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		loginScrollView = (ScrollView) findViewById(R.id.sv_loginbefor);
		clearAccountButton = (ImageView) findViewById(R.id.ivbtn_clear_et_accounts);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton = (ImageView) findViewById(R.id.ivbtn_clear_et_password);
		clearPasswordButton.setOnClickListener(this);
		qqShareLayout = (LinearLayout) findViewById(R.id.llbtn_QQ_share);
		qqShareLayout.setOnClickListener(this);
		weiboShareLayout = (LinearLayout) findViewById(R.id.llbtn_xinlang_weibo_share);
		weiboShareLayout.setOnClickListener(this);
		rememberPasswordBox = (CheckBox) findViewById(R.id.cb_password_remember);
		rememberPasswordBox.setChecked(prefs.getBoolean("save_password_or_not", true));
		rememberPasswordBox.setOnCheckedChangeListener(new RememberPasswordListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.login_loading);
		// Hidden until a login starts; LoginHandler hides it again on an error message or a
		// timeout.
		loadingLayout.setVisibility(View.GONE);
		((TextView) loadingLayout.findViewById(R.id.emptyText)).setText("正在登录中...");
		loginSession = HttpWorkFactory.getInstance();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touch go on to normal view handling.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TencentLoginManager.getInstance().stopAuthReceiver(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back returns to EasyLoginActivity, finishes this screen and returns false; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, EasyLoginActivity.class);
			startActivity(intent);
			this.finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			Intent intent = new Intent(this, EasyLoginActivity.class);
			startActivity(intent);
			this.finish();
			break;
		// 手机号
		case R.id.phoneEditText:
			phoneEdit.setHint("");
			phoneEdit.setCursorVisible(true);
			break;
		// 清空手机号
		case R.id.ivbtn_clear_et_accounts:
			phoneEdit.setText("");
			break;
		// 密码
		case R.id.passwordEditText:
			passwordEdit.setHint("");
			passwordEdit.setCursorVisible(true);
			break;
		// 清空密码
		case R.id.ivbtn_clear_et_password:
			passwordEdit.setText("");
			break;
		case R.id.tv_find_code_back:
			startActivity(new Intent(this, RetrievePasswordActivity.class));
			break;
		case R.id.registbutton:
			startActivity(new Intent(this, RegisterActivity.class));
			break;

		case R.id.loginbutton:
			a_2.b(this, "click_unilogin");

			// 記錄登入開始時間
			loginStartTime = System.currentTimeMillis();

			// Resets the cookie-set flag before each attempt; the third-party buttons below do the
			// same.
			SharedPreferences.Editor localEditor = AppConfig.getPreferences().edit();
			localEditor.putBoolean("baihe_cookie_isset", false);
			localEditor.commit();
			// The trimmed values go into the static fields that LoginHandler reads later.
			// Whitespace-only input counts as empty and stops here with a toast.
			username = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
				CommonUtils.showLongToastRes(this, R.string.username_password_empty);
				return;
			}
			// Without a network, a toast is shown and the loading view stays hidden. Otherwise the
			// loading view stays up until a LoginHandler message hides it or the screen finishes.
			if (CommonUtils.refreshNetworkStatus(this)) {
				loadingLayout.setVisibility(View.VISIBLE);
				// The device IMEI and the stored latitude and longitude, as strings, go with the
				// credentials.
				String imei = CommonUtils.getImei(this);
				// AppConfig.getInstance() must be non-null here; the result is posted to handler.
				LoginController.create(this, loginSession, handler).loginQuick(username, password, String.valueOf(AppConfig.getInstance().getLatitude()),
						String.valueOf(AppConfig.getInstance().getLongitude()), imei);
			} else {
				loadingLayout.setVisibility(View.GONE);
				CommonUtils.showLongToastRes(this, R.string.common_net_error);
				return;
			}

			break;
		case R.id.llbtn_xinlang_weibo_share:
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("baihe_cookie_isset", false);
			editor.commit();
			// ExtraLoginSyncActivity is the same target class given to the auth receiver in
			// onCreate.
			TencentLoginManager.getInstance().startSinaAuth(this, ExtraLoginSyncActivity.class);

			break;
		case R.id.llbtn_QQ_share:
			SharedPreferences.Editor qqEditor = prefs.edit();
			qqEditor.putBoolean("baihe_cookie_isset", false);
			qqEditor.commit();
			TencentLoginManager.getInstance().startQqAuth(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		CommonUtils.placeholderA();
		super.onPause();

	}

	@Override
	protected void onStop() {
		CommonUtils.placeholderA();
		super.onStop();
	}

	@Override
	protected void onStart() {
		CommonUtils.placeholderA();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.placeholderA();
	}
}
