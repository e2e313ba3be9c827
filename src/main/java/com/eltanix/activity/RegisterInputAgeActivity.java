/*
 * Registration screen that gathers profile choices, registers a new account, or binds a
 * third-party sign-in to an existing account. onCreate binds the views, configures the location
 * client and reads the "from_channel" extra; for the "QQ", "weibo" and "alipay" channels it loads
 * their tokens and pre-fills the forms. Choice dialogs report picks to the shared handler, which
 * writes them into the String fields that buildRegisterParams and goToRegister later read. A
 * submit sends a REGISTER request; on success the male path logs in with the full parameter array,
 * stores the result through LOGIN and CALBACK_REGISTER, then opens TopRecommendActivity and
 * uploads any avatar, while the other path hands the fields to RegisterActivity. The bind button
 * validates the account and password and logs in through LoginController or AlipayAccountHelper,
 * with replies coming back to the same handler.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.entitypojo.AlipayUserInfo;
import com.eltanix.model.LoginResult;
import com.eltanix.region.RegionData;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.LoginController;
import com.eltanix.util.AlipayAccountHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.PhoneCodeProvider;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for every tappable view and the TextWatcher for four edit
 * fields. Its dialog ids are also the message codes the handler switches on.
 */
public class RegisterInputAgeActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private static String TAG = "RegisterInputAgeActivity";
	/**
	 * Becomes true only after a cropped photo decodes and is saved in onActivityResult;
	 * CALBACK_REGISTER reads it to decide whether to start the avatar upload.
	 */
	boolean hasPhoto;// 记录是否有上传头像图片
	EditText accountEdit;
	EditText passwordEdit;
	EditText baiheAccountEdit;
	private EditText baihePasswordEdit;
	private EditText nickNameEdit;
	private EditText realNameEdit;
	private EditText introductionEdit;
	private TextView protocolText;
	private CheckBox agreeCheckBox;// 记录协议checkbox
	private ImageView clearAccount;
	private ImageView clearPassword;
	private ImageView clearNickname;
	private ImageView clearRealname;
	private RelativeLayout photoLayout; // 上传照片
	private RadioGroup sexGroup;// 性别
	private RadioGroup accountTypeGroup;//百合新用户/老用户
	TextView birthdayText;
	TextView heightText;
	TextView regionText;
	TextView marriageText;
	TextView degreeText;
	TextView incomeText;
	private TextView welcomeText;
	private com.baidu.location.e locationClient;
	/**
	 * Stays true within this class and is passed unchanged to startTopRecommend.
	 */
	boolean isMale = true;
	AsyncRequestController requestController;
	/** 新用户注册获取的字段值 **/
	String mobile;
	String password;
	private String nickname; // 昵称
	private String realName; // 真实姓名
	String marriage = "1";// 婚姻状况代码
	String degree = "5";// 学历代码
	String income = "4";// 收入代码
	String gender = "1";// 性别，1为男
	/**
	 * After the age dialog this holds a "year-06-15" string; after the date picker it holds a
	 * zero-padded "year-MM-DD" string; a rejected date leaves it empty.
	 */
	String birthday = "";// 生日
	String height = "170";// 身高，默认170
	/**
	 * Region code from PhoneCodeProvider, written by the region dialog and rewritten in
	 * buildRegisterParams; any lookup failure leaves it "".
	 */
	String city = "";// 所在城市
	/**
	 * Replaced at submit by the introduction text when that field is non-empty.
	 */
	private String description = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。";// 自我描述
	/**
	 * Decimal strings of AppConfig's longitude and latitude, captured at each submit.
	 */
	private String longitude;
	private String latitude;
	private String housing = "1";// 住房
	private String extraInfo = "";
	//以下字段用于来自第三方登录的注册信息
	String fromChannel;// 渠道
	private String token;// qq access token ||weibo oauth token
	private String openId;// qq open id ||sina user id
	private String secret;// weibo oauth secret
	SharedPreferences preferences;//第三方登录用户信息
	private Button commitButton;// 点击注册
	private Button maleButton;// 男
	private Button femaleButton;// 女
	/**
	 * Both are read from the preferences keys "refresh_token" and "alipay_user_id", and only for
	 * the "alipay" channel.
	 */
	private String alipayRefreshToken; //第三方渠道返回的支付宝refresh_token
	private String alipayUserId;//第三方渠道返回的支付宝userId
	AlipayUserInfo alipayUserInfo;//第三方渠道返回的支付宝userInfo
	private RadioButton notBaiheAccountRadio;
	private RadioButton hasBaiheAccountRadio;
	private Button bindButton;// 登陆
	TextView alipayAccountText; //支付宝第三方登录注册用户支付宝账号显示
	private TextView alipayPasswordTip;//支付宝登录用户设置注册密码提示
	/**
	 * Shown by showIfConnected before a request. The handler hides it on errors, on the female
	 * registration path and before leaving for TopRecommendActivity.
	 */
	View loadingView;
	
	ScrollView notBaiheAccountLayout; //不是百合用户注册表单
	LinearLayout hasBaiheAccountLayout; //已有百合帐号表单
	/**
	 * Recomputed from the fields on every text change; the commit button is enabled only while
	 * both are true.
	 */
	private boolean hasInputNickName = false;
	private boolean hasInputRealName = false;
	/**
	 * The GET_* values serve both as showDialog ids and as the handler's message codes, because
	 * each choice dialog reports back with its own id. They must stay distinct from LOGIN,
	 * REGISTER and the other handler codes.
	 */
	private final static int GET_Bday = 1; //获取年龄
	private final static int GET_Hight = 2;
	private final static int DIALOG_REGION_SELECT = 3;
	private final static int GET_Marry = 4;
	private final static int GET_Degree = 5;
	private final static int GET_Income = 6;
	private final static int REGISTER = 13;
	private final static int CALBACK_REGISTER = 16;
	Bitmap photoBitmap;
	private final static int LOGIN = 0;
	/**
	 * The value 3 is shared with DIALOG_REGION_SELECT. That constant is used only as a dialog id
	 * and this one only as a message code, so they never meet in the same switch.
	 */
	private final static int UPLOAD_PHOTO = 3;
	private final static int FREQUENT_PHONE_NUM = 100;
	private final static int NET_ERROR = 102;
	
	/**
	 * The handler treats this code only by hiding the loading view and showing a toast.
	 */
	private final static int CALBACK_UPLOAD_PHOTO = 10066329;
	/**
	 * Built with the no-argument constructor, so it runs on the thread that creates the activity.
	 * It receives picks from the choice dialogs and replies from requestController,
	 * LoginController and AlipayAccountHelper.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The message text is optional; the loading view is hidden either way.
			case NET_ERROR:
			if (msg.obj != null)	CommonUtils.showShortToast((String) msg.obj, RegisterInputAgeActivity.this) ;
				if (loadingView != null && loadingView.getVisibility() != View.GONE)
			      loadingView.setVisibility(View.GONE);
				break;
			case CALBACK_UPLOAD_PHOTO:
					if (loadingView != null && loadingView.getVisibility() != View.GONE)
						loadingView.setVisibility(View.GONE);
				    CommonUtils.showLongToast((Context) RegisterInputAgeActivity.this, "");
					break;
			// applyKeyMessage updates the label and returns the chosen key, which must parse as an
			// integer age or parseInt throws. Date.getYear counts years from 1900, so adding 1900
			// gives the current year; for an age of 30 the birthday becomes the current year minus
			// 30, followed by "-06-15".
			case GET_Bday:
				birthday = MultiChoiceDialogs
						.applyKeyMessage(msg, birthdayText);
				int age = Integer.parseInt(birthday);
				long currentTime = System.currentTimeMillis();
				Date currentDate = new Date(currentTime);
				int year = currentDate.getYear() + 1900 - age;
				birthday = year + "-06-15";
				break;
			case GET_Hight:
				height = MultiChoiceDialogs
						.applyKeyMessage(msg, heightText);
				break;
			case GET_Marry:
				marriage = MultiChoiceDialogs
						.applyKeyMessage(msg, marriageText);
				break;
			case GET_Degree:
				degree = MultiChoiceDialogs
						.applyKeyMessage(msg, degreeText);
				break;
			case GET_Income:
				income = MultiChoiceDialogs
						.applyKeyMessage(msg, incomeText);
				break;
			case REGISTER:
				// arg1 is the register reply code: 0 means success, 12 shows the
				// already-registered dialog, and any other value shows a toast.
				int result = msg.arg1;
				if (result == 0) {
					// 男性直接提交注册并登录，否则跳转到注册页面继续填写
					if (gender == "1")
						requestController.executeRequest(
								RegisterInputAgeActivity.this,
								LOGIN, buildRegisterParams(), handler);
					else {
						// The female path hands every collected field to RegisterActivity through
						// goToRegister instead of logging in here.
						if (loadingView != null
								&& loadingView.getVisibility() != View.GONE)
							loadingView.setVisibility(View.GONE);
						goToRegister();
					}
				} else if (result == 12) {
					// The dialog is built once by onCreateDialog; for the "alipay" channel the
					// account and password fields keep their pre-filled values.
					showDialog(FREQUENT_PHONE_NUM);
					if (fromChannel == null
							|| !fromChannel.equals("alipay")) {
						accountEdit.setText("");
						passwordEdit.setText("");
					}
				} else {
					CommonUtils.showShortToast("", getApplicationContext());
				}

				break;
			case LOGIN:
				// obj is either a LoginResult or an error String. Only userstatus 0 is acted on;
				// other statuses are ignored.
				if (msg.obj instanceof LoginResult) {
					LoginResult loginResult = (LoginResult) msg.obj;
					int status = loginResult.getUserstatus();
					BaiheApplication.setLoginResult(loginResult);
					switch (status) {
					case 0:
						ScreenUtil.saveUid(preferences
								.edit(), BaiheApplication
								.getCurrentUser().getUid());
						try {
							BaiheApplication.databaseHelper = new DatabaseHelper(
									RegisterInputAgeActivity.this,
									BaiheApplication
											.getCurrentUser().getUid());
							Dao<LoginResult, Integer> resultDao = BaiheApplication
									.databaseHelper.getLoginResultDao();
							// Deleting every stored row before inserting leaves this LoginResult
							// as the only row in the table.
							resultDao.delete(resultDao
									.queryForAll());
							resultDao.create(loginResult);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// The delayed message still goes out after an SQLException, so navigation
						// continues even when the local save fails. It is delivered 200 ms later
						// to CALBACK_REGISTER.
						Message delayed = new Message();
						delayed.what = CALBACK_REGISTER;
						handler.sendMessageDelayed(delayed, 200);
						break;
					default:
						break;
					}

				} else {
					if (msg.obj instanceof String) 
						CommonUtils.showShortToast((String)msg.obj, getApplicationContext());
					else CommonUtils.showShortToast("", getApplicationContext());
					if (loadingView != null
							&& loadingView.getVisibility() != View.GONE)
						loadingView.setVisibility(View.GONE);
					break;
				}
				break;
			// startTopRecommend already finishes this activity, and the upload request is made
			// after finish. It relies on the PNG written to AppConfig.avatarPath in
			// onActivityResult and on photoBitmap's dimensions.
			case CALBACK_REGISTER:
				if (loadingView != null && loadingView.getVisibility() != View.GONE)
					loadingView.setVisibility(View.GONE);
				startTopRecommend(RegisterInputAgeActivity.this, mobile, password, isMale);
				finish();
				if (hasPhoto) {
					CommonUtils.showShortToast("开始上传图片", getApplicationContext());
					requestController.executeRequest(
							RegisterInputAgeActivity.this,
							UPLOAD_PHOTO,
							new String[] { AppConfig.avatarPath,
									String.valueOf(photoBitmap
											.getHeight()),
									String.valueOf(photoBitmap.getWidth()) },
							handler);
				}
				break;
			case UPLOAD_PHOTO:
				// obj must be a non-null String. "1", "-1", "-2" and "-3" each have a toast, and
				// any other value shows nothing.
				String string = (String) msg.obj;
				if (string.equals("1")) {
					CommonUtils.showShortToast("图片上传成功,正在审核中...", getApplicationContext());
				} else if (string.equals("-1")) {
					CommonUtils.showShortToast("图片格式不符合要求", getApplicationContext());
				} else if (string.equals("-2")) {
					CommonUtils.showShortToast("您没有选择要上传的头像", getApplicationContext());
				} else if (string.equals("-3")) {
					CommonUtils.showShortToast("请登录后在上传图片", getApplicationContext());
				}
				break;
			// Same dialog as REGISTER's result 12, but the account and password fields are cleared
			// with no channel check.
			case FREQUENT_PHONE_NUM:
				showDialog(FREQUENT_PHONE_NUM);
				accountEdit.setText("");
				passwordEdit.setText("");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 帐号输入限定字节长度
	 */
	InputFilter limitFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			CharSequence returnCharSequence = source;
			// 最大允许为100个byte
			final int MAXLENGTH = 100;
			try {
				int aryLen = dest.toString().getBytes("UTF-8").length
						+ source.toString().getBytes("UTF-8").length;
				// 如果最大长度已经大于允许长度,就不能再输入新字符了
				if (aryLen > MAXLENGTH) {
					returnCharSequence = "";
				} else if (source.length() <= 0 && dend - dstart > 0) {
					returnCharSequence = "";
				}
				return returnCharSequence;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Reached only if UTF-8 encoding is unsupported, in which case every insertion is
			// rejected.
			return "";
		}
	};

	private boolean isMobileNumber;
	private boolean hasInputLongPass;

	/**
	 * Static so that other activities can call it. getCurrentUser() must already be set, since its
	 * uid is read three times. It opens the per-user database, saves the credentials and uid, then
	 * starts TopRecommendActivity and finishes act. An SQLException is logged, and navigation
	 * still happens. "male_in" is always put as true, whatever isMale is.
	 */
	public static void startTopRecommend(final Activity act, String phone,
			String pass, boolean isMale) {
		try {
			BaiheApplication.databaseHelper = new DatabaseHelper(act, BaiheApplication
					.getCurrentUser().getUid());
			BaiheApplication.initUserDb();
			BaiheApplication.databaseHelper.saveLogin(phone, pass,
					BaiheApplication.getCurrentUser().getUid(), isMale);
			ScreenUtil.saveUid(AppConfig.getPreferences()
					.edit(), BaiheApplication.getCurrentUser().getUid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(act, TopRecommendActivity.class);
		intent.putExtra("auto_login", false);
		intent.putExtra("male_in", true);
		act.startActivity(intent);
		ScreenUtil.putFlag(AppConfig.registerFlag, true);
		act.finish();
	}

	/**
	 * Shows the view only when refreshNetworkStatus reports a connection. Callers send their
	 * request either way, so with no network the request goes out without the loading view.
	 */
	private void showIfConnected(View v) {
		if (CommonUtils.refreshNetworkStatus(this)) {
			if (v != null) {
				if (v.getVisibility() != View.VISIBLE) {
					v.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		locationClient = ((BaiheApplication) getApplication()).locationClient;
		com.baidu.location.j option = new com.baidu.location.j();
		String app_name = getString(R.string.app_name);
		option.c(app_name);
		option.a();
		option.c();
		option.b();
		option.a("");
		option.d();
		option.b("all");
		locationClient.a(option);
		locationClient.b();
		setContentView(R.layout.activity_input_age);
		accountEdit = (EditText) findViewById(R.id.register_account);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		nickNameEdit = (EditText) findViewById(R.id.register_nick_name);
		realNameEdit = (EditText) findViewById(R.id.register_real_name);
		protocolText = (TextView) findViewById(R.id.register_protol);
		clearAccount = (ImageView) findViewById(R.id.clear_account);
		clearPassword = (ImageView) findViewById(R.id.clear_password);
		clearNickname = (ImageView) findViewById(R.id.clear_nickname);
		clearRealname = (ImageView) findViewById(R.id.clear_realname);
		photoLayout = (RelativeLayout) findViewById(R.id.register_user_photo);
		sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
		accountTypeGroup = (RadioGroup) findViewById(R.id.is_has_account_group);
		birthdayText = (TextView) findViewById(R.id.register_info_birthday);
		heightText = (TextView) findViewById(R.id.register_info_height);
		regionText = (TextView) findViewById(R.id.register_info_region);
		marriageText = (TextView) findViewById(R.id.register_info_marriage);
		degreeText = (TextView) findViewById(R.id.register_info_degree);
		incomeText = (TextView) findViewById(R.id.register_info_income);
		welcomeText =  (TextView) findViewById(R.id.register_welcome);
		notBaiheAccountLayout=(ScrollView) findViewById(R.id.layout_register_not_baihe_account);
		hasBaiheAccountLayout=(LinearLayout)findViewById(R.id.layout_register_has_baihe_account);
		introductionEdit = (EditText) findViewById(R.id.register_introduction);
		// Pre-fills the default description and puts the cursor at its end, so the user can append
		// or replace it.
		introductionEdit.setText(description);
		introductionEdit.setSelection(description.length());
		 baiheAccountEdit = (EditText) findViewById(R.id.baihe_account);
		 baihePasswordEdit = (EditText) findViewById(R.id.baihe_password);
		 agreeCheckBox = (CheckBox) findViewById(R.id.register_isAgree);
		loadingView = findViewById(R.id.view_loading);
		clearAccount.setOnClickListener(this);
		clearPassword.setOnClickListener(this);
		clearNickname.setOnClickListener(this);
		clearRealname.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		accountEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		nickNameEdit.addTextChangedListener(this);
		realNameEdit.addTextChangedListener(this);
		findViewById(R.id.register_back).setOnClickListener(this);
		findViewById(R.id.layout_birthday).setOnClickListener(this);
		findViewById(R.id.layout_height).setOnClickListener(this);
		findViewById(R.id.layout_region).setOnClickListener(this);
		findViewById(R.id.layout_marriage).setOnClickListener(this);
		findViewById(R.id.layout_degree).setOnClickListener(this);
		findViewById(R.id.layout_income).setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.register_commit);
		commitButton.setOnClickListener(this);
		// Stays disabled until afterTextChanged sees a non-empty nickname and real name.
		commitButton.setEnabled(false);
		maleButton = (Button) findViewById(R.id.register_male);
		maleButton.setOnClickListener(this);
		femaleButton = (Button) findViewById(R.id.register_female);
		femaleButton.setOnClickListener(this);
		 bindButton = (Button) findViewById(R.id.account_bind);
		 bindButton.setOnClickListener(this);
		alipayAccountText = (TextView)findViewById(R.id.tv_alipay_account_display);
		notBaiheAccountRadio = (RadioButton) findViewById(R.id.not_baihe_account);
		hasBaiheAccountRadio = (RadioButton) findViewById(R.id.has_baihe_account);
		alipayPasswordTip = (TextView)findViewById(R.id.tv_register_password_alipay);
		sexGroup.setOnCheckedChangeListener(new RegisterInputAgeSexListener());
		accountTypeGroup.setOnCheckedChangeListener(new AgeAccountTypeListener());
		// Mode 0 is Context.MODE_PRIVATE. The LOGIN handler also saves the uid through this
		// instance.
		preferences=getSharedPreferences("baihe_sf", 0);
		requestController = new AsyncRequestController();

		// 为第三方跳转过来的注册赋值
		Intent ss = getIntent();
		fromChannel = ss.getStringExtra("from_channel");
		// With no channel, the account-type choice is hidden, and checking not_baihe_account makes
		// AgeAccountTypeListener show the new-account form.
		if (fromChannel == null) {
			accountTypeGroup.setVisibility(View.GONE);
			accountTypeGroup.check(R.id.not_baihe_account);
		}
		else  {
			accountTypeGroup.setVisibility(View.VISIBLE);
			// The listener runs at this check, before alipayUserId is read further down, so at
			// this point it shows the existing-account form.
			accountTypeGroup.check(R.id.has_baihe_account);
			welcomeText.setVisibility(View.GONE);
			
		}
		
		if (fromChannel!=null && fromChannel.equals("QQ")) {
			token = ss.getStringExtra("qq_oauth_token");
			openId = ss.getStringExtra("qq_openid");
		} else if (fromChannel!=null && fromChannel.equals("weibo")) {
			token = ss.getStringExtra("sina_oauth_token");
			secret = ss.getStringExtra("sina_oauth_secret");
			openId = ss.getStringExtra("sina_user_id");
		} else if (fromChannel!=null && fromChannel.equals("alipay")) {
			alipayUserInfo = (AlipayUserInfo) ss.getSerializableExtra("alipayUserInfo");
			alipayAccountText.setVisibility(View.VISIBLE);
			if (alipayUserInfo.emailUser.equals("1")) {
				alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				baiheAccountEdit.setText(alipayUserInfo.email);
			} else {
				if (alipayUserInfo.mobileUser.equals("1")) {
					if(!StringUtils.isEmpty(alipayUserInfo.email)) {
					alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.email);
					}else {
						alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.mobile);
					}
					baiheAccountEdit.setText(alipayUserInfo.mobile);	
				} else {
					showNotBaiheForm();
					accountTypeGroup.check(R.id.not_baihe_account);
				}
			}
			commitButton.setText("");
			 bindButton.setText("");
			notBaiheAccountRadio.setText("");
			hasBaiheAccountRadio.setText("");
			alipayPasswordTip.setVisibility(View.VISIBLE);
			// afterTextChanged also keeps the password clear button hidden for this channel.
			clearPassword.setVisibility(View.GONE);
			String auth_mobile = preferences.getString("auth_mobile", null);
			alipayRefreshToken = preferences.getString("refresh_token", null);
			alipayUserId = preferences.getString("alipay_user_id", null);
			// A mobile number fills the account field directly. Otherwise the email is used, under
			// the 100-byte filter.
			if(!StringUtils.isEmpty(alipayUserInfo.mobile)) {
				accountEdit.setText(alipayUserInfo.mobile);
			}else {
				accountEdit.setFilters(new InputFilter[]{limitFilter});
				accountEdit.setText(alipayUserInfo.email);
			}
	
			Pattern inputPattern = Pattern.compile("");
			Matcher materStringMacher = inputPattern.matcher(alipayUserInfo.realName);
			if (!materStringMacher.find()) {
			       realNameEdit.setText(alipayUserInfo.realName);
			}
			// The password field is filled with six characters and hidden, so this channel's user
			// never types one.
			passwordEdit.setText("000000");
			passwordEdit.setVisibility(View.GONE);
			// A stored "auth_mobile" overrides the account chosen above in both the register and
			// bind fields.
			if(!StringUtils.isEmpty(auth_mobile)) {
				accountEdit.setText(auth_mobile);
				baiheAccountEdit.setText(auth_mobile);
			}
		}
		
	}
	
	
	/**
	 * Shows only the new-account form; AgeAccountTypeListener performs the same toggle inline.
	 */
	final void showNotBaiheForm() {
		notBaiheAccountLayout.setVisibility(View.VISIBLE); 	
		hasBaiheAccountLayout.setVisibility(View.GONE);
	}

	final void showHasBaiheForm() {
		notBaiheAccountLayout.setVisibility(View.GONE);
		hasBaiheAccountLayout.setVisibility(View.VISIBLE);
	}

	/** Hides the Alipay account and password tip shown for an Alipay sign-in. */
	final void hideAlipayInfo() {
		alipayAccountText.setVisibility(View.GONE);
		alipayPasswordTip.setVisibility(View.GONE);
	}


	/**
	 * Sets the gender code to "1" or "0" from the checked id, and passes an event key string to
	 * a_2.b.
	 */
	private class RegisterInputAgeSexListener implements
			android.widget.RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.register_male:
				a_2.b(RegisterInputAgeActivity.this, "R_Selsex_man");
				gender = "1";
				break;
			case R.id.register_female:
				a_2.b(RegisterInputAgeActivity.this, "R_Selsex_woman");
				gender = "0";
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Both choices first set "baihe_cookie_isset" to false. Choosing an existing account still
	 * shows the new-account form when alipayUserId is known; otherwise it shows the bind form.
	 */
	private class AgeAccountTypeListener implements
			android.widget.RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.not_baihe_account:
				AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
				notBaiheAccountLayout.setVisibility(View.VISIBLE); 	
				hasBaiheAccountLayout.setVisibility(View.GONE);
				break;
			case R.id.has_baihe_account:
				AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
				if (alipayUserId != null)	{
					notBaiheAccountLayout.setVisibility(View.VISIBLE); 	
					hasBaiheAccountLayout.setVisibility(View.GONE);
				}
				else {
					notBaiheAccountLayout.setVisibility(View.GONE); 	
					hasBaiheAccountLayout.setVisibility(View.VISIBLE);
					}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * TextWatcher requires this method; all the work is done in afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * A string of only spaces counts as non-empty.
	 */
	private static boolean isEmpty(String str) {
		return (str == null) || (str.length() == 0);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (isEmpty(accountEdit.getText().toString())) {
			clearAccount.setVisibility(View.GONE);
		} else {
			clearAccount.setVisibility(View.VISIBLE);
		}
		if (isEmpty(passwordEdit.getText().toString())) {
			clearPassword.setVisibility(View.GONE);
		} else {
			if (fromChannel == null || !fromChannel.equals("alipay"))
				clearPassword.setVisibility(View.VISIBLE);
		}
		if (isEmpty(nickNameEdit.getText().toString())) {
			hasInputNickName = false;
			clearNickname.setVisibility(View.GONE);
		} else {
			hasInputNickName = true;
			clearNickname.setVisibility(View.VISIBLE);
		}
		if (isEmpty(realNameEdit.getText().toString())) {
			hasInputRealName = false;
			clearRealname.setVisibility(View.GONE);
		} else {
			hasInputRealName = true;
			clearRealname.setVisibility(View.VISIBLE);
		}

		String inputedPup = accountEdit.getText().toString();
		// A mobile number needs exactly 11 characters and must also pass
		// CommonUtils.isMobileNumber.
		if (inputedPup.toString().length() == 11 && CommonUtils.isMobileNumber(inputedPup.toString())) {
			isMobileNumber = true;
		} else {
			isMobileNumber = false;
		}
		String inputedLongPass = passwordEdit.getText().toString();
		if (inputedLongPass.toString().length() >= 6) {
			hasInputLongPass = true;
		} else {
			hasInputLongPass = false;
		}
		commitButton.setEnabled((hasInputRealName && hasInputNickName));
	}

	/** 点击注册跳转新用户注册页面带过去的参数值 */
	final void goToRegister() {
		Intent register = new Intent(this, RegisterActivity.class);
		register.putExtra("mobile", mobile);
		register.putExtra("password", password);
		register.putExtra("birthday", birthday);
		register.putExtra("city", city);
		register.putExtra("gender", gender);
		register.putExtra("nickname", nickname);
		register.putExtra("realname", realName);
		register.putExtra("marriage", marriage);
		register.putExtra("degree", degree);
		register.putExtra("incoming", income);
		register.putExtra("height", height);
		register.putExtra("desc", description);
		register.putExtra("longitude", longitude);
		register.putExtra("latitude", latitude);
		register.putExtra("housing", housing);
		register.putExtra("from_channel", fromChannel);
		register.putExtra("extra_token", token);
		register.putExtra("extra_openid", openId);
		register.putExtra("extra_secret", secret);
		startActivity(register);
	}

	/**
	 * BaiheApplication.province must be non-null, because equals is called on it. When the
	 * province equals the city, the district is used for the lookup; for example province "A",
	 * city "A" and district "B" looks up ("A", "B"). The arrays are positional: 16 base fields, 20
	 * for "QQ" (index 18 is null), 20 for "weibo" (index 18 is the secret), and 19 for "alipay"
	 * (user id, then refresh token). The request code that reads them must use the same indices.
	 */
	final String[] buildRegisterParams() {
		String countryId = BaiheApplication.province;
		String ambitus = BaiheApplication.province
				.equals(BaiheApplication.city) ? BaiheApplication.district
				: BaiheApplication.city;
		PhoneCodeProvider phoneCodeProvider = null;
		try {
			phoneCodeProvider = new PhoneCodeProvider(
					getApplicationContext());
			city = phoneCodeProvider.queryCodeByKey("", countryId,
					 ambitus);
		} catch (Exception e) {
			city = "";
			e.printStackTrace();
		}
		// A null lookup result is normalised to "".
		if (isEmpty(city)) {
			city = "";
		}
		if(fromChannel !=null && fromChannel.equals("QQ")){
			return new String[] { mobile, password, nickname, marriage,
					degree, income, gender, birthday, height, city,
					description, longitude, latitude, housing, realName,extraInfo,fromChannel,token,null,openId};
		}else if (fromChannel!=null && fromChannel.equals("weibo")) {
			return new String[] { mobile, password, nickname, marriage,
					degree, income, gender, birthday, height, city,
					description, longitude, latitude, housing, realName, extraInfo,fromChannel,token,secret,openId};
		} else if (fromChannel!=null && fromChannel.equals("alipay")) {
			return new String[] { mobile, password, nickname, marriage,
					degree, income, gender, birthday, height, city,
					description, longitude, latitude, housing, realName, extraInfo,fromChannel,alipayUserId,alipayRefreshToken};
		} else 
		return new String[] { mobile, password, nickname, marriage,
				degree, income, gender, birthday, height, city,
				description, longitude, latitude, housing, realName, extraInfo};
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				if (data != null) {
					Intent intent = new Intent(this,
							CropActivity.class);
					intent.setData(data.getData());
					startActivityForResult(intent, 17);
				}
			} else if (requestCode == 1) {
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				Uri imageUri = null;
				try {
					Bitmap bmp = FileUtils.decodeScaledBitmap( 
							AppConfig.imageDir + "/temp.jpg",
							metrics);
					imageUri = Uri.parse(
							MediaStore.Images.Media.insertImage(
									this.getContentResolver(),
									bmp, null, null));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(this,
						CropActivity.class);
				intent.setData(imageUri);
				startActivityForResult(intent, 17);
			} else if (requestCode == 17) {
				if (data != null) {
					String path = data.getStringExtra("path");
					DisplayMetrics metrics = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);
					try {
						photoBitmap = FileUtils.decodeScaledBitmap(path,
								metrics);
						photoLayout.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
						hasPhoto = true;
						CommonUtils.saveBitmapPng(photoBitmap,
								AppConfig.avatarPath);
					} catch (Exception e) {
						hasPhoto = false;
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.clear_account:
			accountEdit.setText("");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		case R.id.clear_nickname:
			nickNameEdit.setText("");
			break;
		case R.id.clear_realname:
			realNameEdit.setText("");
			break;
		case R.id.layout_birthday:
			showDialog(GET_Bday);
			break;
		case R.id.layout_height:
			showDialog(GET_Hight);
			break;
		case R.id.layout_region:
			showDialog(DIALOG_REGION_SELECT);
			break;
		case R.id.layout_marriage:
			showDialog(GET_Marry);
			break;
		case R.id.layout_degree:
			showDialog(GET_Degree);
			break;
		case R.id.layout_income:
			showDialog(GET_Income);
			break;
		case R.id.register_user_photo: 
				CommonUtils.hideKeyboard(this);
				CommonUtils.showPhotoPopup(this, "");
				break;
		case R.id.register_protol:
			Intent protocol = new Intent(this, BaiheProtocolActivity.class);
			startActivity(protocol);
			break;
		case R.id.register_male:
			case R.id.register_female:
			case R.id.register_commit:
			 gender = v.getId() == R.id.register_male ? "1"
						: "0";
					switch (v.getId()) {
					case R.id.register_male:
						a_2.b( 		this,"R_Submit_man");
						break;
					case R.id.register_female:
						a_2.b(this,
							"R_Submit_woman");
						break;
					default:
						break;
					}
						SharedPreferences sharedPreferences =  AppConfig.getPreferences();
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putBoolean("baihe_cookie_isset", false);
						editor.commit();
						nickname = "";
						realName = "";
						// The account key is the current millisecond count as a decimal string; it
						// is the only value the REGISTER request carries.
						mobile = Long.valueOf(
								System.currentTimeMillis())
								.toString()
								+ "";
						password = "";
						if (!isEmpty(introductionEdit.getText().toString()))
							description = introductionEdit.getText()
									.toString();
						// 获取经纬度并转换为字符串
						longitude = String.valueOf(AppConfig
								.getInstance().getLongitude());
						latitude = String.valueOf(AppConfig
								.getInstance().getLatitude());
						showIfConnected(loadingView);
						requestController.executeRequest(
								RegisterInputAgeActivity.this,
								REGISTER,
								new String[] { mobile }, handler);
					break;
		case R.id.account_bind:
			AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
			// Each submit of the bind form starts by clearing the "baihe_cookie_isset" preference.
			mobile = baiheAccountEdit.getText().toString();
			password = baihePasswordEdit.getText().toString();

			boolean cannot_register = false;

			Pattern mobilePattern = Pattern.compile("1[0-9]{10}");// 手机号码正则表达式
			Pattern emailPattern = Pattern.compile("");

			// Only the first failing check is reported. The account must be non-empty and match
			// "1" followed by exactly ten digits, for example "10000000000", or the email pattern.
			// The password must then be non-empty and at least 6 characters long.
			if (isEmpty(mobile)) {
				// 请输入帐号
				CommonUtils.showResToast(
						R.string.register_account_no_data,
						getApplicationContext());
				cannot_register = true;
			} else if (isEmpty(password)) {
				// 请输入密码
				CommonUtils.showResToast(
						R.string.register_password_no_data,
						getApplicationContext());
				cannot_register = true;
			} else {
				Matcher matcher = mobilePattern.matcher(mobile);
				Matcher matcher2 = emailPattern.matcher(mobile);
				if (matcher.matches() || matcher2.matches()) {
					if (password.length() < 6) {
						CommonUtils.showResToast(
								R.string.register_password_length_error,
								getApplicationContext());
						cannot_register = true;
					}
				} else {
					// 请输入正确的百合账号
					CommonUtils.showResToast(
							R.string.register_account_input_error,
							getApplicationContext());
					cannot_register = true;
				}
			}
			if (!cannot_register) {
				if (CommonUtils
						.refreshNetworkStatus(this)) {
					String string = "extra_channel:"
							+ fromChannel;
					CommonUtils.placeholderA();
					String  imei = CommonUtils
							.getImei(this);
					// "QQ" passes null where "weibo" passes its secret. "alipay" shows the loading
					// view and binds through AlipayAccountHelper. With no channel nothing is sent,
					// and in that case the bind form is not shown anyway.
					if (fromChannel !=null && fromChannel
							.equals("QQ")) {
						 LoginController.create(this, HttpWorkFactory.getInstance(),handler).login(mobile, password,
								 String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance().getLatitude()), imei, fromChannel, token, null, openId);
							
					} else if (fromChannel!=null && fromChannel.equals("weibo")) {
						 LoginController.create(this, HttpWorkFactory.getInstance(),handler).login(mobile, password,
								 String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance().getLatitude()), imei, fromChannel, token, secret, openId);
					} else  if (fromChannel!=null && fromChannel.equals("alipay")) {
						showIfConnected(loadingView);
						AlipayAccountHelper.bindAlipayAccount(this, handler, mobile, password);
					}
				} else CommonUtils.showResToast(
							R.string.common_net_error,
							getApplicationContext());
				}
			break;
		default:
			break;
		}
	}

	/**
	 * The year must have exactly four digits before the date is checked.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public final void onDateSet(
				DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {

			if (!((year + "").length() == 4)) {
				CommonUtils.showShortToast(
						"获取年份不正确，请重试",
						getApplicationContext());
			} else {
				showDate(year, monthOfYear, dayOfMonth);
			}

		}

		
		// All three Dates use the deprecated constructor, which adds 1900 to the year and rolls an
		// overflowing month forward. Because the pick and both bounds are built the same way, the
		// check lets through picks from 1 January 1941 to 31 December 1995 inclusive.
		private void showDate(int year, int monthOfYear,
				int dayOfMonth) {
			String dateString = year + "-"
					+ (monthOfYear + 1) + "-"
					+ dayOfMonth;

			Calendar c = Calendar.getInstance();
			c.setTime(new Date(year,
					monthOfYear + 1, dayOfMonth));

			Calendar c1 = Calendar.getInstance();
			c1.setTime(new Date(1941, 1, 1));

			Calendar c2 = Calendar.getInstance();
			c2.setTime(new Date(1995, 12, 31));

			if (c.before(c1)) {
				birthday = "";
				birthdayText.setText("");
				CommonUtils.showShortToast("",
						getApplicationContext());
			} else if (c.after(c2)) {
				birthday = "";
				birthdayText.setText("");
				CommonUtils.showShortToast("",
						getApplicationContext());
			} else {
				birthdayText
						.setText(dateString);
				String month = "";
				String day = "";
				if (monthOfYear + 1 <= 9)
					month = "0"
							+ (monthOfYear + 1);
				else
					month = "" + (monthOfYear + 1);

				if (dayOfMonth <= 9)
					day = "0" + dayOfMonth;
				else
					day = "" + dayOfMonth;

			 birthday	= year + "-" + month
						+ "-" + day;

				String tag = "设置后的时间:" + birthday; 
				CommonUtils.placeholderA();
			}

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case GET_Hight:
			dialog = MultiChoiceDialogs
					.createSingleChoiceDialog(
							"请选择你的身高",
							"",
							R.array.height_array_key,
							R.array.height_array,
							handler,
							GET_Hight, this);
			break;
		case GET_Bday:
			dialog = MultiChoiceDialogs
					.createSingleChoiceDialog(
							"请选择你的年龄",
							"",
							R.array.age_array_key,
							R.array.age_array,
							handler,
							GET_Bday, this);
			break;
		// The province spinner starts at the application's current province.
		// RegisterInputAgeProvinceListener fills the city spinner and receives the current
		// district as its initial city.
		case DIALOG_REGION_SELECT:
			String[] regionInit = new String[] {
					BaiheApplication.province,
					BaiheApplication.district };
			LayoutInflater li = getLayoutInflater();
			View layout = li
					.inflate(
							R.layout.register_region_dialog,
							(ViewGroup) findViewById(R.layout.register_region_dialog));
			final Spinner provinces = (Spinner) layout
					.findViewById(R.id.provinces);
			final Spinner citys = (Spinner) layout
					.findViewById(R.id.citys);
			ArrayAdapter<Object> adapterProvinces = new ArrayAdapter<Object>(
					this,
					android.R.layout.simple_spinner_item,
					RegionData.provinceCities
							.keySet().toArray());
			adapterProvinces
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinces.setOnItemSelectedListener(new RegisterInputAgeProvinceListener(this, citys,
					provinces, regionInit[1]));
			provinces.setAdapter(adapterProvinces);
			provinces.setSelection(adapterProvinces
					.getPosition(regionInit[0]));

			dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this,
							R.style.AlertDialogSayhi))
					.setTitle("请选择你的所在地区")
					.setView(layout)
					.setPositiveButton(
							"",
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										DialogInterface dialog,
										int which) {
									// The label shows "province,cityName", which is blanked when
									// both names are empty. city receives the looked-up code, or
									// "" if the lookup throws.
									String province = provinces
											.getSelectedItem()
											.toString();
									String cityName = citys
											.getSelectedItem()
											.toString();
									String region = province
											+ ","
											+ cityName;
									if ("".equals(region)
											|| ","
													.equals(region))
										region = "";
									regionText
											.setText(region);
									PhoneCodeProvider phoneCodeProvider = null;
									try {
										phoneCodeProvider = new PhoneCodeProvider(
												getApplicationContext());
										city = phoneCodeProvider
												.queryCodeByKey(
														"",
														province,
														cityName);
									} catch (Exception e) {
										city = "";
										e.printStackTrace();
									}
									String tag = "---city----->" + city;
									CommonUtils.placeholderA();
								}
							})
					.setNegativeButton(
							"",
							new DialogInterface.OnClickListener() {
								public final void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case GET_Marry:
			dialog = MultiChoiceDialogs
					.createSingleChoiceDialog(
							"请选择你的婚姻状况",
							"",
							R.array.marriage_array_key,
							R.array.marriage_array,
							handler,
							GET_Marry, this);
			break;
		case GET_Degree:
			dialog = MultiChoiceDialogs
					.createSingleChoiceDialog(
							"请选择你的学历状况",
							"",
							R.array.degree_array_key,
							R.array.degree_array,
							handler,
							GET_Degree, this);
			break;
		case GET_Income:
			dialog = MultiChoiceDialogs
					.createSingleChoiceDialog(
							"请选择你的收入状况",
							"",
							R.array.income_array_key,
							R.array.income_array,
							handler,
							GET_Income, this);
			break;

		case FREQUENT_PHONE_NUM:
			// The dialog cannot be cancelled with back; only its button dismisses it.
			dialog = new AlertDialog.Builder(this)
					.setMessage(
							"该帐号已经被注册")
					.setCancelable(false)
					.setPositiveButton(
							"",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).create();
			break;
		default:
			// Any other id goes to Activity's default, which returns null.
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
}
