/*
 * Login screen for account, QQ and Sina sign-in. onCreate fills the account field and the
 * decrypted password from the first stored LoginCookie. It also wires clear buttons and a
 * remember-password checkbox that is saved to preferences. A login click checks input and network,
 * then calls LoginController.loginQuick with this class's handler. The controller's messages come
 * back through handleMessage, which ends the spinner with a toast, or on success saves the uid,
 * rebuilds the per-user database, stores the login and opens HomeActivity. The auth receiver
 * registered in onCreate is stopped in onDestroy.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class LoginActivity extends BaseActivity implements OnClickListener,
		OnTouchListener {

	SharedPreferences preferences;
	private Button registerButton;
	private Button loginButton;
	/**
	 * Passed to saveLogin on success; the checkbox listener keeps it in step with the stored
	 * preference.
	 */
	boolean rememberPassword = true;
	private boolean isLoading = false;
	private CheckBox rememberCheckBox;
	private HttpWorkFactory dataManager;
	ImageView clearAccountButton;
	ImageView clearPasswordButton;
	private Button qqShareButton;
	private Button weiboShareButton;
	EditText phoneEditText;
	EditText passwordEditText;

	/**
	 * Static so the values set on the login click are still there when the async success message
	 * reaches the handler and saveLogin stores them.
	 */
	static String loginUsername;
	static String loginPassword;

	private RelativeLayout menuLayout;

	private InputMethodManager inputMethodManager;

	StatsTracker statsTracker;
	/**
	 * The start time is set on the login click and the end time on success; both go to
	 * statsTracker.report.
	 */
	long loginStartTime;
	long loginEndTime;
	LinearLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);

		// Registered on create and stopped in onDestroy, so the registration lasts exactly as long
		// as this activity.
		TencentLoginManager.getInstance().registerAuthReceiver(this,
				ExtraLoginSyncActivity.class);

		preferences = AppConfig.getPreferences();
		statsTracker = new StatsTracker(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		menuLayout = (RelativeLayout) findViewById(R.id.menuparent);
		menuLayout.setOnTouchListener(this);
		findViewById(R.id.tv_find_code_back).setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.registbutton);
		registerButton.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.loginbutton);
		loginButton.setOnClickListener(this);
		
		// Written as true on every create, so the remember checkbox read back below always starts
		// checked.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("save_password_or_not", true);
		editor.commit();

		phoneEditText = (EditText) findViewById(R.id.phoneEditText);

		passwordEditText = (EditText) findViewById(R.id.passwordEditText);

		try {
			// With no database helper yet, the fields are left empty.
			if (BaiheApplication.databaseHelper != null) {
				Dao<LoginCookie, Integer> loginCookieDao = BaiheApplication.databaseHelper
						.getLoginUserDao();
				if (loginCookieDao != null
						&& loginCookieDao.queryForAll().size() > 0) {
					// Only the first stored cookie is used, even if several rows exist.
					LoginCookie loginCookie = loginCookieDao.queryForAll()
							.get(0);
					if (loginCookie.getUsername() != null && !loginCookie.getUsername().equals("")) {
						phoneEditText.setText(loginCookie.getUsername());
						phoneEditText.setSelection(loginCookie.getUsername().length());
					} else {
						phoneEditText.setText("");
					}
					if (loginCookie.getPassword() != null && !loginCookie.getPassword().equals("")) {
						String password = loginCookie.getPassword();
						// The stored password is encrypted; it is decrypted with
						// AppConfig.passwordKey before being shown.
						String decryptPassword = com.cipher.core.util.CipherUtil.decrypt(
								password, AppConfig.passwordKey);
						passwordEditText.setText(decryptPassword);
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		phoneEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear button shows only while the field has focus and non-blank text; e.g. "
				// " trims to empty and keeps it hidden.
				if (hasFocus && phoneEditText.getText().toString().trim().length() > 0) {
					clearAccountButton.setVisibility(View.VISIBLE);
				} else {
					clearAccountButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		passwordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && passwordEditText.getText().toString().trim().length() > 0) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				} else {
					clearPasswordButton.setVisibility(View.INVISIBLE);
				}

			}
		});

		phoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// While typing, visibility follows only the trimmed text and ignores focus.
				if (phoneEditText.getText().toString().trim().length() > 0) {
					clearAccountButton.setVisibility(View.VISIBLE);
				} else {
					clearAccountButton.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		passwordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (passwordEditText.getText().toString().trim().length() > 0) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				} else {
					clearPasswordButton.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The clear buttons are looked up after the listeners that use them are attached; those
		// listeners only read them when they fire on later user input.
		clearAccountButton = (ImageView) findViewById(R.id.ivbtn_clear_et_accounts);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton = (ImageView) findViewById(R.id.ivbtn_clear_et_password);
		clearPasswordButton.setOnClickListener(this);

		qqShareButton = (Button) findViewById(R.id.llbtn_QQ_share);
		qqShareButton.setOnClickListener(this);

		weiboShareButton = (Button) findViewById(R.id.llbtn_xinlang_weibo_share);
		weiboShareButton.setOnClickListener(this);

		rememberCheckBox = (CheckBox) findViewById(R.id.cb_password_remember);
		
		rememberCheckBox.setChecked(preferences.getBoolean(
				"save_password_or_not", true));
		rememberCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Both branches persist the choice and update rememberPassword, so the
						// preference and the field never disagree.
						if (!isChecked) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("save_password_or_not", false);
							editor.commit();
							rememberPassword = false;
						} else {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("save_password_or_not", true);
							editor.commit();
							rememberPassword = true;
						}
					}
				});
		loadingLayout = (LinearLayout) findViewById(R.id.login_loading);
		// The loading panel stays hidden until a login is started.
		loadingLayout.setVisibility(View.GONE);
		TextView text = (TextView) loadingLayout.findViewById(R.id.emptyText);
		text.setText("正在登录中...");
		
		dataManager = HttpWorkFactory.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.phoneEditText:
			phoneEditText.setHint("");
			phoneEditText.setCursorVisible(true);
			break;
			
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
			a_2.b(LoginActivity.this, "L_FindPassword");
			startActivity(new Intent(this, RetrievePasswordActivity.class));
			break;
		case R.id.registbutton:
			a_2.b(LoginActivity.this, "L_FreeRegistration");
			startActivity(new Intent(this, RegisterActivity.class));
			break;
			
		case R.id.loginbutton:
			a_2.b(LoginActivity.this, "L_Login");
			loginStartTime = System.currentTimeMillis();
			
			// The cookie flag is reset to false before every login path: password, Sina and QQ.
			SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
			editor.putBoolean("baihe_cookie_isset", false);
			editor.commit();

			LoginActivity.loginUsername = phoneEditText.getText().toString().trim();
			LoginActivity.loginPassword = passwordEditText.getText().toString().trim();

			// Values are trimmed first, so blank input counts as empty; a toast is shown and no
			// request is made.
			if (StringUtils.isEmpty(loginUsername)
					|| StringUtils.isEmpty(loginPassword)) {
				CommonUtils.showLongToastRes(LoginActivity.this,
						R.string.username_password_empty);
				return;
			}
			
			// When offline, the loading panel is hidden and an error toast is shown instead of
			// starting the request.
			if (CommonUtils.refreshNetworkStatus(LoginActivity.this)) {
				loadingLayout.setVisibility(View.VISIBLE);

				String imei = CommonUtils.getImei(LoginActivity.this);

				// Login runs asynchronously; the outcome arrives as a Message on handler, not as a
				// return value.
				LoginController loginController = LoginController.create(
						LoginActivity.this, dataManager, handler);
				loginController.loginQuick(LoginActivity.loginUsername,
						LoginActivity.loginPassword, String
								.valueOf(AppConfig.getInstance().getLatitude()),
						String.valueOf(AppConfig.getInstance().getLongitude()),
						imei);
				// This break sits inside the online branch; the offline branch leaves by return.
				break;
			} else {
				loadingLayout.setVisibility(View.GONE);
				CommonUtils.showLongToastRes(LoginActivity.this,
						R.string.common_net_error);
				return;
			}

		case R.id.llbtn_xinlang_weibo_share:
			a_2.b(LoginActivity.this, "L_Sina");
			SharedPreferences.Editor editor2 = preferences.edit();
			editor2.putBoolean("baihe_cookie_isset", false);
			editor2.commit();

			TencentLoginManager.getInstance().startSinaAuth(
					LoginActivity.this, ExtraLoginSyncActivity.class);
			break;
			
		case R.id.llbtn_QQ_share:
			a_2.b(LoginActivity.this, "L_QQ");

			SharedPreferences.Editor editor3 = preferences.edit();
			editor3.putBoolean("baihe_cookie_isset", false);
			editor3.commit();

			TencentLoginManager.getInstance().startQqAuth(LoginActivity.this);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the menu layout's normal touch handling
		// still runs.
		return false;
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on msg.what as posted by the LoginController created with this handler.
			switch (msg.what) {

			case 10066329:
				loadingLayout.setVisibility(View.GONE);
				CommonUtils.showLongToast(LoginActivity.this, "登录超时");
				break;

			case 1193046:

				// msg.obj is expected to be a String; when it is null, only the spinner is hidden
				// and no toast is shown.
				String message = (String) msg.obj;
				loadingLayout.setVisibility(View.GONE);
				if (message != null) {
					CommonUtils.showLongToast(LoginActivity.this, message);
				}
				break;

			// login succeeded
			case 16:


			    loginEndTime = System.currentTimeMillis();
			    // The timing report carries both ends of the login, e.g. a click at t and a
			    // success at t+1200 gives a 1200 ms span.
			    statsTracker.report("m3", "d1", StatsTracker.encodeTimestamp("" + System.currentTimeMillis()), 
			    					loginStartTime, loginEndTime, 0L, StatsTracker.getPageSource(LoginActivity.this));

				SharedPreferences.Editor editor = preferences.edit();
				// The uid is read from BaiheApplication's current user, so that user must already
				// be set when this message arrives.
				ScreenUtil.saveUid(editor, BaiheApplication
						.getCurrentUser().getUid());
				try {
					// initUserDb runs before and after databaseHelper is replaced by one keyed by
					// the user's uid; the new helper then stores username, password, uid and the
					// remember flag.
					BaiheApplication.initUserDb();
					BaiheApplication.databaseHelper = new DatabaseHelper(
							LoginActivity.this, BaiheApplication.getCurrentUser().getUid());
					BaiheApplication.initUserDb();
					BaiheApplication.databaseHelper.saveLogin(loginUsername,
							loginPassword, BaiheApplication.getCurrentUser()
									.getUid(), rememberPassword);
				} catch (SQLException e) {
					// A database failure is only printed; navigation to the home screen still
					// happens.
					e.printStackTrace();
				}

				Intent intent = new Intent(LoginActivity.this, HomeActivity.class);				
				// The extras tell HomeActivity this was a manual login from LoginActivity;
				// finishing removes the login screen from the back stack.
				intent.putExtra("auto_login", false);
				intent.putExtra("from", LoginActivity.class.getSimpleName());
				startActivity(intent);

				LoginActivity.this.finish();

				break;
				
			// Each of these codes sends the user home through CommonUtils.goToHome.
			case 10066321:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			case 10066323:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			case 10066324:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			case 10066325:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			case 10066326:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			case 10066327:
				CommonUtils.goToHome(LoginActivity.this);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerAuthReceiver in onCreate.
		TencentLoginManager.getInstance().stopAuthReceiver(this);
	}
}
