/*
 * Login screen: fills the username and decrypted password from the first stored login record,
 * shows clear icons according to focus and text, and saves the remember-password checkbox to
 * preferences. The login button checks that both trimmed fields are non-empty and that the network
 * is up, shows a loading overlay and starts a quick login with the current location and device id.
 * The result arrives at handler; on success it logs timing, saves the uid, opens a per-user
 * DatabaseHelper, stores the credentials and moves to HomeActivity. Other buttons open password
 * recovery, registration, third-party authorization or an account login screen. The auth receiver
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
import android.view.KeyEvent;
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
import android.widget.ScrollView;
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
import com.cipher.core.util.CipherUtil;

import java.sql.SQLException;

/**
 * 登陆页面
 */
public class EasyLoginActivity extends BaseActivity implements OnClickListener, OnTouchListener {

    // 用户名输入框
    EditText usernameEdit;
    // 密码输入框
    EditText passwordEdit;
    // 登录按钮
    private Button loginButton;
    // 注册按钮
    private Button registerButton;
    // 新浪微博授权
    private LinearLayout weiboShareButton;
    // 记住密码的复选框
    private CheckBox rememberCheck;
    // 获取首选项
    SharedPreferences prefs;
    // 用户名和密码
    static String username, password;
    // 是否记住密码
    boolean rememberPassword = true;
    private boolean loginInProgress = false;
    // scrollview
    private ScrollView scrollView;
    // focus EditText
    private EditText focusEdit;
    // ImageView用于清空登录框文字
    ImageView clearUsernameButton, clearPasswordButton;
    // 获取输入法管理
    private InputMethodManager inputMethodManager;
    // 页面主体的RelativeLayout
    private RelativeLayout menuLayout;
    // 网络请求工具类
    private HttpWorkFactory locator;
    // loading
    LinearLayout loadingLayout;

    // 统计工具类
    StatsTracker tracker;
    // 登陆开始时间
    long loginStartTime;
    // 登陆结束时间
    long loginEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_activity_login);
        // Registers the authorization receiver with ExtraLoginSyncActivity as its target;
        // onDestroy stops it.
        TencentLoginManager.getInstance().registerAuthReceiver(this, ExtraLoginSyncActivity.class);

        prefs = AppConfig.getPreferences();

        tracker = new StatsTracker(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        menuLayout = (RelativeLayout) findViewById(R.id.menuparent);
        // onTouch returns false, so touches on the page body pass through to normal handling.
        menuLayout.setOnTouchListener(this);
        // 去忘记密码页面按钮
        findViewById(R.id.tv_find_code_back).setOnClickListener(this);
        // 用于用户名获取点击后页面强制到此组件
        focusEdit = (EditText) findViewById(R.id.et_for_focus);
        // 注册按钮
        registerButton = (Button) findViewById(R.id.registbutton);
        registerButton.setOnClickListener(this);
        // 登录按钮
        loginButton = (Button) findViewById(R.id.loginbutton);
        loginButton.setOnClickListener(this);

        // Writes true on every creation, so the checkbox set below always starts checked, matching
        // the rememberPassword default.
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putBoolean("save_password_or_not", true);
        editor1.commit();
        usernameEdit = (EditText) findViewById(R.id.phoneEditText);
        passwordEdit = (EditText) findViewById(R.id.passwordEditText);
        // 查询用户信息在用户名和密码框进行展示
        try {
            // Before any login the helper is null, so the fields stay empty.
            if (null != BaiheApplication.databaseHelper) {
                Dao<LoginCookie, Integer> loginDao = BaiheApplication.databaseHelper.getLoginUserDao();
                if (loginDao != null) {
                    if (loginDao.queryForAll().size() > 0) {
                        // Only the first row returned by queryForAll is used for the prefill.
                        LoginCookie loginCookie = loginDao.queryForAll().get(0);
                        if (loginCookie.getUsername() != null && !loginCookie.getUsername().equals("")) {
                            usernameEdit.setText(loginCookie.getUsername());
                            // Puts the cursor after the prefilled name.
                            usernameEdit.setSelection(loginCookie.getUsername().length());

                        } else {
                            usernameEdit.setText("");
                        }
                        // 密码取最近使用的用户密码
                        if (null != loginCookie.getPassword() && !"".equals(loginCookie.getPassword())) {
                            // The stored password is kept encrypted with AppConfig.passwordKey and
                            // decrypted only for display. An empty or null value leaves the field
                            // blank.
                            passwordEdit.setText(CipherUtil.decrypt(loginCookie.getPassword(), AppConfig.passwordKey));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // A database failure is only logged; the fields stay as they were.
            e.printStackTrace();
        }

        // The clear icon shows only while the field has focus and holds non-blank text after
        // trimming, so a field of spaces counts as empty.
        usernameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && usernameEdit.getText().toString().trim().length() > 0) {
                    clearUsernameButton.setVisibility(View.VISIBLE);
                } else {
                    clearUsernameButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && passwordEdit.getText().toString().trim().length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Text edits show or hide the clear icon regardless of focus; these listeners use
                // the icon views assigned further down, which works because they fire only on
                // later user events.
                if (usernameEdit.getText().toString().trim().length() > 0) {
                    clearUsernameButton.setVisibility(View.VISIBLE);
                } else {
                    clearUsernameButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if (passwordEdit.getText().toString().trim().length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });
        // 屏幕布局
        scrollView = (ScrollView) findViewById(R.id.sv_loginbefor);
        // 清空用户名
        clearUsernameButton = (ImageView) findViewById(R.id.ivbtn_clear_et_accounts);
        clearUsernameButton.setOnClickListener(this);
        // 清空密码
        clearPasswordButton = (ImageView) findViewById(R.id.ivbtn_clear_et_password);
        clearPasswordButton.setOnClickListener(this);
        // QQ授权登录
        findViewById(R.id.llbtn_QQ_share).setOnClickListener(this);
        // 新浪微博授权登录
        weiboShareButton = (LinearLayout) findViewById(R.id.llbtn_xinlang_weibo_share);
        weiboShareButton.setOnClickListener(this);
        // 账号授权登录
        findViewById(R.id.baihe_share).setOnClickListener(this);

        // 界面记住密码复选框
        rememberCheck = (CheckBox) findViewById(R.id.cb_password_remember);
        // 根据已存储的状态选中checkbox
        rememberCheck.setChecked(prefs.getBoolean("save_password_or_not", true));
        // checkbox选中事件
        rememberCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            // Each toggle commits the preference at once and mirrors it into rememberPassword,
            // which is passed to saveLogin after a successful login.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("save_password_or_not", false);
                    editor.commit();
                    rememberPassword = false;
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("save_password_or_not", true);
                    editor.commit();
                    rememberPassword = true;
                }
            }
        });

        // The overlay stays hidden until a login request starts.
        loadingLayout = (LinearLayout) findViewById(R.id.login_loading);
        loadingLayout.setVisibility(View.GONE);
        TextView textView = (TextView) loadingLayout.findViewById(R.id.emptyText);
        textView.setText("正在登录中...");

        locator = HttpWorkFactory.getInstance();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view.
        switch (view.getId()) {
        case R.id.phoneEditText:
            // 清空hint文字
            usernameEdit.setHint("");
            usernameEdit.setCursorVisible(true);
            break;
        // 清空用户名
        case R.id.ivbtn_clear_et_accounts:
            usernameEdit.setText("");
            break;
        case R.id.passwordEditText:
            passwordEdit.setHint("");
            passwordEdit.setCursorVisible(true);
            break;
        // 清空密码
        case R.id.ivbtn_clear_et_password:
            passwordEdit.setText("");
            break;
        // 找回密码
        case R.id.tv_find_code_back:
            startActivity(new Intent(this, RetrievePasswordActivity.class));
            break;
        // 注册
        case R.id.registbutton:
            a_2.b(this, "click_register2");
            startActivity(new Intent(this, RegisterInputAgeActivity.class));
            break;
        // 账号登陆
        case R.id.loginbutton:
            a_2.b(this, "click_login2");
            // Start time that the success handler passes to the stats tracker.
            loginStartTime = System.currentTimeMillis();
            // Clears the cookie-set flag before every account login attempt; the third-party paths
            // below do the same.
            SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
            editor.putBoolean("baihe_cookie_isset", false);
            editor.commit();
            // Trimmed values go into static fields, which the success handler later hands to
            // saveLogin.
            username = usernameEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // 判断用户名密码是否为空
            if ((StringUtils.isEmpty(username)) || StringUtils.isEmpty(password)) {
                CommonUtils.showLongToastRes(EasyLoginActivity.this, R.string.username_password_empty);
            } else {
                // 判断网络是否可用
                if (CommonUtils.refreshNetworkStatus(EasyLoginActivity.this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    String imei = CommonUtils.getImei(EasyLoginActivity.this);
                    // A new controller is created for each click and bound to handler, which
                    // receives its result codes.
                    LoginController login = LoginController.create(this, locator, handler);
                    // Longitude and latitude come from AppConfig as strings, sent with the device
                    // IMEI.
                    login.loginQuick(username, password, String.valueOf(AppConfig.getInstance().getLongitude()),
                            String.valueOf(AppConfig.getInstance().getLatitude()), imei);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    CommonUtils.showLongToastRes(EasyLoginActivity.this, R.string.common_net_error);// 网络错误
                }
            }
            break;
        // 新浪授权
        case R.id.llbtn_xinlang_weibo_share:
            SharedPreferences.Editor editorSina = prefs.edit();
            editorSina.putBoolean("baihe_cookie_isset", false);
            editorSina.commit();
            TencentLoginManager.getInstance().startSinaAuth(this, ExtraLoginSyncActivity.class);
            break;
        // QQ授权
        case R.id.llbtn_QQ_share:
            SharedPreferences.Editor editorQq = prefs.edit();
            editorQq.putBoolean("baihe_cookie_isset", false);
            editorQq.commit();
            TencentLoginManager.getInstance().startQqAuth(this);
            break;
        // 账号授权
        case R.id.baihe_share:
            a_2.b(this, "click_baihelogin2");
            startActivity(new Intent(this, BaiheLoginActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // 在Handler中获取消息，重写handleMessage(Message msg)
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String errdesc;
            // Dispatches on the result codes sent by LoginController.
            switch (msg.what) {
            // 登陆成功
            case 16:
                // Logs the login duration, with a digest of the current time as one argument,
                // between the timestamps taken at click and here.
                loginEndTime = System.currentTimeMillis();
                tracker.logEvent("m3", "d1", StatsTracker.digest(System.currentTimeMillis() + ""), loginStartTime,
                        loginEndTime, 0, StatsTracker.getClientInfo(EasyLoginActivity.this));
                ScreenUtil.saveUid(prefs.edit(), BaiheApplication.getCurrentUser().getUid());
                // 存储用户信息
                try {
                    BaiheApplication.getInstance();
                    // A new helper keyed by the logged-in uid replaces the shared one before the
                    // credentials and remember choice are saved.
                    BaiheApplication.databaseHelper = new DatabaseHelper(EasyLoginActivity.this, BaiheApplication.getCurrentUser().getUid());
                    BaiheApplication.getInstance();
                    BaiheApplication.databaseHelper.saveLogin(username, password, BaiheApplication.getCurrentUser().getUid(), rememberPassword);
                } catch (SQLException e) {
                    // If saving fails the error is logged and the move to the home screen still
                    // happens.
                    e.printStackTrace();
                }
                Intent home_screen_intent = new Intent(EasyLoginActivity.this, HomeActivity.class);
                // The home screen is told this was not an automatic login and which screen started
                // it; finish() removes the login page from the back stack.
                home_screen_intent.putExtra("auto_login", false);
                home_screen_intent.putExtra("from", EasyLoginActivity.class.getSimpleName());
                startActivity(home_screen_intent);
                finish();
                break;
            // 登陆超时
            case 10066329:
                // A timeout hides the overlay and shows a toast, so the user can try again.
                loadingLayout.setVisibility(View.GONE);
                CommonUtils.showLongToast(EasyLoginActivity.this, "登录超时");
                break;

            // 登陆错误
            case 1193046:
                // The error text comes as a String in msg.obj; when it is null the overlay is
                // hidden without a toast.
                errdesc = (String) msg.obj;
                loadingLayout.setVisibility(View.GONE);
                // 错误信息提示
                if (errdesc != null) {
                    CommonUtils.showLongToast(EasyLoginActivity.this, errdesc);
                }
                break;
            // These six codes all send the user to the home screen through CommonUtils.goToHome.
            case 10066321:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;

            case 10066323:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;

            case 10066324:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;

            case 10066325:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;
            case 10066326:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;

            case 10066327:
                CommonUtils.goToHome(EasyLoginActivity.this);
                break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back opens IndexActivity and closes this page, returning false; other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, IndexActivity.class));
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the receiver registered in onCreate.
        TencentLoginManager.getInstance().stopAuthReceiver(this);
    }

    @Override
    protected void onStart() {
        // CommonUtils.placeholderA is called at each lifecycle step: before super in onStart,
        // onPause and onStop, after super in onResume.
        CommonUtils.placeholderA();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.placeholderA();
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
}
