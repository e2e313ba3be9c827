/*
 * Runs the account login screen: it pre-fills the form from the first stored LoginCookie row,
 * sends the typed credentials through LoginController, and reacts to the controller's messages in
 * loginHandler. The login click stores the trimmed credentials in static fields, and the success
 * message later reads them back to save the login, so those two steps share that state.
 * Third-party logins go through TencentLoginManager. Its auth receiver is registered in onCreate
 * and stopped in onDestroy. The remember checkbox keeps save_password_or_not in the shared
 * preferences and savePasswordEnabled in step, and the success handler uses the latter.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginCookie;
import com.eltanix.task.LoginController;
import com.eltanix.task.TencentLoginManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StatsTracker;
import com.eltanix.util.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.umeng.a.a_2;

import java.sql.SQLException;

public class PerfectLoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Shared AppConfig preferences, assigned in onCreate; holds save_password_or_not and
	 * baihe_cookie_isset and receives the uid after a successful login.
	 */
	SharedPreferences prefs;
	/**
	 * Written on each login click and read by loginHandler's success case, which passes both to
	 * saveLogin, so they must hold the values of the attempt being answered.
	 */
	static String username;
	static String password;
	/**
	 * Start is stamped on the login click and end on the success message; both go to
	 * statsTracker.record as the login's time span.
	 */
	long loginStartTime;
	long loginEndTime;
	StatsTracker statsTracker;
	/** 登陆按钮 */
	private Button loginButton;
	private RelativeLayout menuParent;
	EditText passwordEditText;
	EditText phoneEditText;
	private InputMethodManager inputMethodManager;
	private Button registButton;
	private EditText focusEditText;
	LinearLayout loadingLayout;
	private CheckBox rememberCheckBox;
	/**
	 * Assigned at the end of onCreate and handed to every LoginController created on a login
	 * click.
	 */
	private HttpWorkFactory loginConfig;
	/**
	 * Mirrors the remember checkbox and decides, in the success handler, the last argument of
	 * saveLogin.
	 */
	boolean savePasswordEnabled = true;
	private ScrollView scrollView;

	ImageView clearAccountButton;
	ImageView clearPasswordButton;
	private LinearLayout qqShareLayout;
	private LinearLayout weiboShareLayout;
	private LinearLayout baiheShareLayout;

	private boolean loginPending = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping a field clears its hint and shows the cursor.
		case R.id.phoneEditText:
			phoneEditText.setHint("");
			phoneEditText.setCursorVisible(true);
			break;

		// The clear icons empty their field; the text watchers then hide the icon again because
		// the trimmed length becomes 0.
		case R.id.ivbtn_clear_et_accounts:
			phoneEditText.setText("");
			break;

		case R.id.passwordEditText:
			passwordEditText.setHint("");
			passwordEditText.setCursorVisible(true);
			break;
		case R.id.ivbtn_clear_et_password:
			passwordEditText.setText("");
			break;
		case R.id.tv_find_code_back:
			startActivity(new Intent(this, RetrievePasswordActivity.class));
			break;
		case R.id.registbutton:
			a_2.b(this, "click_register");
			startActivity(new Intent(this, RegisterActivity.class));
			break;

		// Login flow: reset the cookie flag, read and validate input, check the network, then
		// start an asynchronous login whose result arrives in loginHandler.
		case R.id.loginbutton:
			a_2.b(this, "click_login");
			this.loginStartTime = System.currentTimeMillis();
			// The cookie flag is reset to false before every attempt, even one that fails
			// validation below.
			SharedPreferences.Editor sheLogin = AppConfig.getPreferences().edit();
			sheLogin.putBoolean("baihe_cookie_isset", false);
			sheLogin.commit();
			username = phoneEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
			// Input is trimmed first, so a whitespace-only entry such as "   " becomes "" and is
			// rejected with a toast without any request.
			if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
				CommonUtils.showLongToastRes(this, R.string.username_password_empty);
			} else {
				// When refreshNetworkStatus reports no network, the overlay is hidden and an error
				// toast shown instead of a request.
				if (CommonUtils.refreshNetworkStatus(this)) {
				
					loadingLayout.setVisibility(View.VISIBLE);
					String imei = CommonUtils.getImei(this);
					// Coordinates are sent as the string form of AppConfig's longitude and
					// latitude; the outcome comes back as messages to loginHandler.
					LoginController.create(this, this.loginConfig, this.loginHandler).loginQuick(username, password, String.valueOf(AppConfig.getInstance().getLongitude()),
							String.valueOf(AppConfig.getInstance().getLatitude()), imei);
				} else {
					loadingLayout.setVisibility(View.GONE);
					CommonUtils.showLongToastRes(this, R.string.common_net_error);
				}
			}
			break;

		case R.id.llbtn_xinlang_weibo_share:
			// Third-party logins reset the same cookie flag through prefs before handing off to
			// the auth manager.
			SharedPreferences.Editor sheweibo_login = this.prefs.edit();
			sheweibo_login.putBoolean("baihe_cookie_isset", false);
			sheweibo_login.commit();
			TencentLoginManager.getInstance().startSinaAuth(PerfectLoginActivity.this, ExtraLoginSyncActivity.class);
			break;

		case R.id.llbtn_QQ_share:
			SharedPreferences.Editor sheqq_login = this.prefs.edit();
			sheqq_login.putBoolean("baihe_cookie_isset", false);
			sheqq_login.commit();
			TencentLoginManager.getInstance().startQqAuth(PerfectLoginActivity.this);
			break;

		case R.id.baihe_share:
			a_2.b(this, "click_baihelogin");
			startActivity(new Intent(this, BaiheLoginActivity.class));
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_activity_login);
		// Paired with stopAuthReceiver in onDestroy.
		TencentLoginManager.getInstance().registerAuthReceiver(PerfectLoginActivity.this, ExtraLoginSyncActivity.class);
		prefs = AppConfig.getPreferences();
		statsTracker = new StatsTracker(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		this.menuParent = ((RelativeLayout) findViewById(R.id.menuparent));
		this.menuParent.setOnTouchListener(this);

		findViewById(R.id.tv_find_code_back).setOnClickListener(this);

		// 登录获焦1.要获取焦点的组件2.刚进入不让组件获取焦点
		focusEditText = (EditText) findViewById(R.id.et_for_focus);

		this.registButton = ((Button) findViewById(R.id.registbutton));
		this.registButton.setOnClickListener(this);

		this.loginButton = ((Button) findViewById(R.id.loginbutton));
		this.loginButton.setOnClickListener(this);

		// Remember the check
		SharedPreferences.Editor editor = this.prefs.edit();
		// Written as true on every creation, so the checkbox set from this key further down always
		// starts checked and matches the field's default of true.
		editor.putBoolean("save_password_or_not", true);
		editor.commit();

		this.phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		this.passwordEditText = ((EditText) findViewById(R.id.passwordEditText));

		// Pre-fill runs before the text watchers are attached, so setting text here does not
		// toggle the clear icons (which are not bound yet).
		try {
			if (BaiheApplication.databaseHelper != null) {
				Dao<LoginCookie, Integer> userDao = BaiheApplication.databaseHelper.getLoginUserDao();
				if (userDao != null && userDao.queryForAll().size() > 0) {
					// Only the first stored row is used; any others are ignored.
					LoginCookie loginUser = userDao.queryForAll().get(0);

					if (loginUser.getUsername() != null && !loginUser.getUsername().equals("")) {
						this.phoneEditText.setText(loginUser.getUsername());
						this.phoneEditText.setSelection(loginUser.getUsername().length());
					} else {
						this.phoneEditText.setText("");
					}

					if (loginUser.getPassword() != null && !loginUser.getPassword().equals("")) {
						// The stored password is decrypted with AppConfig.passwordKey before being
						// shown; an empty stored password leaves the field untouched.
						this.passwordEditText.setText(CipherUtil.decrypt(loginUser.getPassword(), AppConfig.passwordKey));
					}
				}
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// The clear icon shows only while its field has focus and trimmed non-empty text; losing
		// focus always hides it.
		this.phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && phoneEditText.getText().toString().trim().length() > 0)
					clearAccountButton.setVisibility(View.VISIBLE);
				else
					clearAccountButton.setVisibility(View.INVISIBLE);
			}
		});
		this.passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && passwordEditText.getText().toString().trim().length() > 0)
					clearPasswordButton.setVisibility(View.VISIBLE);
				else
					clearPasswordButton.setVisibility(View.INVISIBLE);

			}
		});

		// On each edit, visibility follows only the trimmed length, whether or not the field is
		// focused.
		phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (phoneEditText.getText().toString().trim().length() > 0)
					clearAccountButton.setVisibility(View.VISIBLE);
				else
					clearAccountButton.setVisibility(View.INVISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		passwordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (passwordEditText.getText().toString().trim().length() > 0)
					clearPasswordButton.setVisibility(View.VISIBLE);
				else
					clearPasswordButton.setVisibility(View.INVISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The clear icons are bound after the listeners that use them; this works because those
		// listeners only run on later focus or text events.
		scrollView = (ScrollView) findViewById(R.id.sv_loginbefor);
		clearAccountButton = (ImageView) findViewById(R.id.ivbtn_clear_et_accounts);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton = (ImageView) findViewById(R.id.ivbtn_clear_et_password);
		clearPasswordButton.setOnClickListener(this);

		// 第三方登录
		qqShareLayout = (LinearLayout) findViewById(R.id.llbtn_QQ_share);
		qqShareLayout.setOnClickListener(this);
		weiboShareLayout = (LinearLayout) findViewById(R.id.llbtn_xinlang_weibo_share);
		weiboShareLayout.setOnClickListener(this);
		baiheShareLayout = (LinearLayout) findViewById(R.id.baihe_share);
		baiheShareLayout.setOnClickListener(this);

		this.rememberCheckBox = ((CheckBox) findViewById(R.id.cb_password_remember));
		this.rememberCheckBox.setChecked(this.prefs.getBoolean("save_password_or_not", true));
		// Each toggle writes the new value to preferences and to savePasswordEnabled, which the
		// next successful login uses.
		this.rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton paramCompoundButton, boolean bSave) {
				if (!bSave) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("save_password_or_not", false);
					editor.commit();
					savePasswordEnabled = false;
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("save_password_or_not", true);
					editor.commit();
					savePasswordEnabled = true;
				}
			}
		});

		// The loading overlay starts hidden and is shown only while a login request is
		// outstanding.
		this.loadingLayout = ((LinearLayout) findViewById(R.id.login_loading));
		this.loadingLayout.setVisibility(View.GONE);
		TextView textView = (TextView) this.loadingLayout.findViewById(R.id.emptyText);
		textView.setText("正在登录中...");
		this.loginConfig = HttpWorkFactory.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TencentLoginManager.getInstance().stopAuthReceiver(PerfectLoginActivity.this);
	}

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK; Back opens IndexActivity and finishes this screen
	 * instead of returning to the previous one, and the event is not passed to super.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == 4) {
			startActivity(new Intent(this, IndexActivity.class));
			finish();
			return false;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Receives LoginController results on the main thread; msg.what selects the outcome.
	 */
	Handler loginHandler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Failure with a message: msg.obj is cast to String; the overlay is hidden even when
			// the text is null and no toast appears.
			case 1193046:
				String text = (String) msg.obj;
				loadingLayout.setVisibility(View.GONE);
				if (text != null) {
					CommonUtils.showLongToast(PerfectLoginActivity.this, text);
				}
				break;
			// Success: record timing stats, save the uid, save the credentials, then open
			// HomeActivity and close this screen.
			case 16:
				loginEndTime = System.currentTimeMillis();
				statsTracker.record("m3", "d1", StatsTracker.encode(System.currentTimeMillis() + ""), loginStartTime, loginEndTime, 0L, StatsTracker.getClientInfo(PerfectLoginActivity.this));
				ScreenUtil.saveUid(prefs.edit(), BaiheApplication.getCurrentUser().getUid());
				try {
					// A new DatabaseHelper keyed by the current user's uid replaces the
					// application's helper before saveLogin, so the login is written through the
					// helper for that uid.
					BaiheApplication.getInstance().databaseHelper = new DatabaseHelper(PerfectLoginActivity.this, BaiheApplication.getCurrentUser().getUid());
					BaiheApplication.getInstance().databaseHelper.saveLogin(username, password, BaiheApplication.getCurrentUser().getUid(), savePasswordEnabled);
				} catch (SQLException e) {
					// If saving fails, the error is only logged and navigation to HomeActivity
					// still happens.
					e.printStackTrace();
				}
				Intent intent = new Intent(PerfectLoginActivity.this, HomeActivity.class);
				// auto_login is set to false for this manually entered login.
				intent.putExtra("auto_login", false);
				startActivity(intent);
				finish();
				break;
			// The overlay is hidden and a timeout toast is shown; no retry is made.
			case 10066329:
				loadingLayout.setVisibility(View.GONE);
				CommonUtils.showLongToast(PerfectLoginActivity.this, "登录超时");
				break;
			// These result codes all go to CommonUtils.goToHome and leave the loading overlay as
			// it is.
			case 10066325:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			case 10066327:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			case 10066326:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			case 10066321:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			case 10066323:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			case 10066324:
				CommonUtils.goToHome(PerfectLoginActivity.this);
				break;
			}

		}
	};

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return false;
	}

	@Override
	protected void onPause() {
		CommonUtils.placeholderA();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.placeholderA();
	}

	@Override
	protected void onStart() {
		CommonUtils.placeholderA();
		super.onStart();
	}

	@Override
	protected void onStop() {
		CommonUtils.placeholderA();
		super.onStop();
	}
}
