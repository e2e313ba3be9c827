/*
 * Runs the registration screen, which either creates a new account from a phone number, password
 * and profile choices or binds an existing account after a QQ, Weibo or Alipay sign-in, as chosen
 * by the "from_channel" intent extra. onCreate wires every view to this activity as click and text
 * listener and pre-fills fields for the channel. afterTextChanged keeps the validity flags and
 * clear icons in step with the inputs. Submitting validates the form and hands a request to the
 * shared handler, while the dialogs, the date listener and photo results write into the profile
 * fields. The static helpers take the activity as an argument and read the same fields, so
 * openRegisterActivity and buildRegisterParams send whatever those fields hold at that moment,
 * defaults included.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.LoginController;
import com.eltanix.checkcode.CheckCodeUtil;
import com.eltanix.checkcode.CheckDisplay;
import com.eltanix.checkcode.CheckView;
import com.eltanix.region.RegionData;
import com.eltanix.entitypojo.AlipayUserInfo;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.util.AlipayAccountHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.IOException;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterInputPhoneNumberBirthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private static String logTag = "RegisterInputPhoneNumberBirthActivity";

	/**
	 * 昵称输入框
	 */
	private EditText nickEdit;
	/**
	 * 真实姓名输入框
	 */
	private EditText realNameEdit;

	private TextView protocolView;

	private CheckBox agreeCheckBox;

	private ImageView clearAccountView;
	private ImageView clearPasswordView;
	private ImageView clearNickView;
	private ImageView clearRealNameView;

	private RelativeLayout photoLayout;

	private Button commitButton;

	private RadioGroup sexGroup;
	private RadioGroup accountTypeGroup;
	TextView birthdayView;
	TextView heightView;
	TextView regionView;
	TextView marriageView;
	TextView degreeView;
	TextView incomeView;

	/**
	 * 验证码输入框
	 */
	private EditText checkCodeEdit;

	private TextView welcomeView;

	String mobile;
	String password;
	String nickname;
	String realName;
	String fromChannel;
	String oauthToken;
	String openId;
	String sinaSecret;

	/**
	 * Profile defaults that buildRegisterParams and openRegisterActivity send unchanged when the
	 * user never opens the matching picker. The birthday and height defaults agree with the
	 * initial values of the date dialog and the height dialog (1988-06-15, 170).
	 */
	String marriage = "1";// 婚姻状况
	String degree = "5";// 学历状态
	String income = "4";// 收入状况
	String gender = "1";
	String birthday = "1988-06-15";
	String height = "170";
	String cityCode = "861101";
	/**
	 * Default self-introduction that onCreate puts into introEdit. On submit it is replaced only
	 * when the field is non-empty, so clearing the field keeps this text.
	 */
	String introduction = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。";
	/**
	 * longitude and latitude are read from AppConfig again on every submit of the new-account
	 * form, and a value of "0.0" is rewritten to "0" there.
	 */
	String longitude;
	String latitude;
	String housing = "1";// 住房状况
	String personality = "幽默";

	EditText bindAccountEdit;
	private EditText bindPasswordEdit;
	View loadingView;

	SharedPreferences prefs;

	/**
	 * 自动登录
	 */
	boolean autoLogin = true;

	/**
	 * avatarUploaded becomes true only after onActivityResult has decoded, shown and saved a
	 * cropped image. At that same moment avatarBitmap is assigned, and uploadAvatar depends on
	 * this to read the bitmap's size.
	 */
	boolean avatarUploaded;
	Bitmap avatarBitmap;

	/**
	 * Arithmetic captcha view. checkCode holds its expected answer, and refreshCheckCode always
	 * rewrites the two together.
	 */
	private CheckDisplay checkView;
	private String checkCode;
	private LinearLayout checkViewParent;
	private EditText introEdit;

	private Button account_bind;
	TextView tv_alipay_account;
	private Button maleButton;
	private Button femaleButton;
	private RadioButton not_register_account;
	private RadioButton has_register_account;
	/**
	 * afterTextChanged recomputes these two flags on every edit; the commit button is enabled only
	 * while both are true.
	 */
	private boolean hasNickname = false;
	private boolean hasRealName = false;
	AsyncRequestController requestSender;
	/**
	 * afterTextChanged also recomputes these flags; onClick reads them before any other check and
	 * shows a toast if either is false.
	 */
	private boolean phoneValid;
	private boolean passwordValid;
	/**
	 * In the Alipay branch these two are read from prefs, and buildRegisterParams appends them
	 * after the channel name.
	 */
	String alipayUserId;
	String refreshToken;
	AlipayUserInfo alipayUserInfo;
	private TextView tv_register_password_alipay;
	EditText accountEdit;
	EditText passwordEdit;
	ScrollView newAccountLayout;
	LinearLayout existingAccountLayout;

	/**
	 * The same handler is passed to requestSender, LoginController, AlipayAccountHelper and the
	 * single-choice dialogs, so all of their results come back through it.
	 */
	Handler handler = new PhoneBirthHandler(this);

	/**
	 * Installed on accountEdit only in the Alipay branch, when the account field falls back to the
	 * email address.
	 */
	InputFilter lengthFilter = new PhoneBirthByteLimitFilter(this);

	/**
	 * Callback given to the birthday DatePickerDialog built in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new PhoneBirthDateSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_phone_number_birth);

		// checkView has to be assigned before refreshCheckCode runs, because that method writes
		// the new code into it.
		checkView = (CheckView) findViewById(R.id.checkView);

		checkViewParent = (LinearLayout) findViewById(R.id.checkview_father);
		refreshCheckCode();
		checkCodeEdit = (EditText) findViewById(R.id.check_edittext);

		accountEdit = (EditText) findViewById(R.id.register_account);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		nickEdit = (EditText) findViewById(R.id.register_nick_name);
		realNameEdit = (EditText) findViewById(R.id.register_real_name);
		protocolView = (TextView) findViewById(R.id.register_protol);

		clearAccountView = (ImageView) findViewById(R.id.clear_account);
		clearPasswordView = (ImageView) findViewById(R.id.clear_password);
		clearNickView = (ImageView) findViewById(R.id.clear_nickname);
		clearRealNameView = (ImageView) findViewById(R.id.clear_realname);
		photoLayout = (RelativeLayout) findViewById(R.id.register_user_photo);

		sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
		accountTypeGroup = (RadioGroup) findViewById(R.id.is_has_account_group);

		birthdayView = (TextView) findViewById(R.id.register_info_birthday);
		heightView = (TextView) findViewById(R.id.register_info_height);
		regionView = (TextView) findViewById(R.id.register_info_region);
		marriageView = (TextView) findViewById(R.id.register_info_marriage);
		degreeView = (TextView) findViewById(R.id.register_info_degree);
		incomeView = (TextView) findViewById(R.id.register_info_income);
		welcomeView = (TextView) findViewById(R.id.register_welcome);
		newAccountLayout = (ScrollView) findViewById(R.id.layout_register_not_baihe_account);
		existingAccountLayout = (LinearLayout) findViewById(R.id.layout_register_has_baihe_account);

		introEdit = (EditText) findViewById(R.id.register_introduction);
		// setSelection after setText puts the cursor at the end of the default introduction.
		introEdit.setText(introduction);
		introEdit.setSelection(introduction.length());
		bindAccountEdit = (EditText) findViewById(R.id.baihe_account);
		bindPasswordEdit = (EditText) findViewById(R.id.baihe_password);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_isAgree);
		loadingView = findViewById(R.id.view_loading);

		clearAccountView.setOnClickListener(this);
		clearPasswordView.setOnClickListener(this);
		clearNickView.setOnClickListener(this);
		clearRealNameView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		photoLayout.setOnClickListener(this);

		accountEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		nickEdit.addTextChangedListener(this);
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
		// Stays disabled until afterTextChanged sees both a nickname and a real name.
		commitButton.setEnabled(false);
		maleButton = (Button) findViewById(R.id.register_male);
		maleButton.setOnClickListener(this);
		femaleButton = (Button) findViewById(R.id.register_female);
		femaleButton.setOnClickListener(this);

		account_bind = (Button) findViewById(R.id.account_bind);
		account_bind.setOnClickListener(this);

		tv_alipay_account = (TextView) findViewById(R.id.tv_alipay_account_display);

		not_register_account = (RadioButton) findViewById(R.id.not_baihe_account);
		has_register_account = (RadioButton) findViewById(R.id.has_baihe_account);

		tv_register_password_alipay = (TextView) findViewById(R.id.tv_register_password_alipay);

		// These listeners are set before the check() calls below, so those calls already go
		// through PhoneBirthAccountListener, since RadioGroup.check fires the change listener.
		sexGroup.setOnCheckedChangeListener(new PhoneBirthSexListener(this, (byte) 0));
		accountTypeGroup.setOnCheckedChangeListener(new PhoneBirthAccountListener(this, (byte) 0));

		// This preferences file is read only in the Alipay branch, for auth_mobile, refresh_token
		// and alipay_user_id.
		prefs = getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);

		requestSender = new AsyncRequestController();
		Intent intent = getIntent();
		fromChannel = intent.getStringExtra("from_channel");

		// Without a channel only a new account can be made, so the account type choice is hidden
		// and forced to "not registered". With any channel the bind option is preselected and the
		// welcome text is hidden.
		if (fromChannel == null) {
			accountTypeGroup.setVisibility(View.GONE);
			accountTypeGroup.check(R.id.not_baihe_account);
		} else {
			accountTypeGroup.setVisibility(View.VISIBLE);
			accountTypeGroup.check(R.id.has_baihe_account);
			welcomeView.setVisibility(View.GONE);
		}

		// Keeps the credentials of each channel for account_bind and buildRegisterParams. QQ
		// supplies no secret, so sinaSecret stays null on that path.
		if (fromChannel != null && fromChannel.equals("QQ")) {
			oauthToken = intent.getStringExtra("qq_oauth_token");
			openId = intent.getStringExtra("qq_openid");
		} else if (fromChannel != null && fromChannel.equals("weibo")) {
			oauthToken = intent.getStringExtra("sina_oauth_token");
			sinaSecret = intent.getStringExtra("sina_oauth_secret");
			openId = intent.getStringExtra("sina_user_id");
		} else if (fromChannel != null && fromChannel.equals("alipay")) {
			alipayUserInfo = (AlipayUserInfo) intent.getSerializableExtra("alipayUserInfo");
			tv_alipay_account.setVisibility(View.VISIBLE);
			// When emailUser is "1" the email is both shown and used for binding. When mobileUser
			// is "1" the email is shown if present, otherwise the mobile, but binding always uses
			// the mobile.
			if (alipayUserInfo.emailUser.equals("1")) {
				tv_alipay_account.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				bindAccountEdit.setText(alipayUserInfo.email);
			} else if (alipayUserInfo.mobileUser.equals("1")){
				if (!StringUtils.isEmpty(alipayUserInfo.email)) {
					tv_alipay_account.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				}else{
					tv_alipay_account.setText("您的支付宝帐号为:" + alipayUserInfo.mobile);
				}
				bindAccountEdit.setText(alipayUserInfo.mobile);
			}else{
				showNewAccountLayout();
				accountTypeGroup.check(R.id.not_baihe_account);
			}
			// Alipay relabels the buttons and hides the captcha, because onClick skips the captcha
			// check for this channel.
			commitButton.setText("下一步");
			account_bind.setText("下一步");
			not_register_account.setText("补全资料");
			has_register_account.setText("帐户验证");
			checkViewParent.setVisibility(View.GONE);
			tv_register_password_alipay.setVisibility(View.VISIBLE);
			clearPasswordView.setVisibility(View.GONE);

			String authMobile = prefs.getString("auth_mobile", null);
			refreshToken = prefs.getString("refresh_token", null);
			alipayUserId = prefs.getString("alipay_user_id", null);
			
			// The mobile number is preferred. The email fallback also gets lengthFilter on the
			// field.
			if (!StringUtils.isEmpty(alipayUserInfo.mobile)) {
				accountEdit.setText(alipayUserInfo.mobile);
			}else{
				accountEdit.setFilters(new InputFilter[] { lengthFilter });
				accountEdit.setText(alipayUserInfo.email);
			}
			
			// The pattern matches any one character outside the CJK range, so find() returning
			// false means the real name has only Chinese characters or is empty. For example "张三"
			// is copied in and "Zhang San" is not.
			Pattern pChinese = Pattern.compile("[^\u4e00-\u9fa5]");
			Matcher mChinese = pChinese.matcher(alipayUserInfo.realName);
			if (!mChinese.find()) {
				realNameEdit.setText(alipayUserInfo.realName);
			}
			// The hidden six-character password makes afterTextChanged set passwordValid (length
			// >= 6). With the field and its clear icon hidden, the user submits without typing a
			// password.
			passwordEdit.setText("000000");
			passwordEdit.setVisibility(View.GONE);
			// This runs last, so a stored auth_mobile overrides the mobile or email filled in
			// above, in both account fields.
			if (!StringUtils.isEmpty(authMobile)) {
				accountEdit.setText(authMobile);
				bindAccountEdit.setText(authMobile);
			}

		}
	}

	/**
	 * Null-safe, and visibility is changed only when it differs from the target state.
	 */
	private static void showView(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	static void hideView(View view) {
		if (view != null && view.getVisibility() != View.GONE) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Null and "" count as empty; a string of spaces counts as content.
	 */
	private static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 手机号码验证结果
	 */
	static final int PASSPORT_RESULT = 13;

	/**
	 * 登录成功并跳转
	 */
	static final int LOGIN_SUCCESS = 16;

	/**
	 * Ids passed to showDialog and built by onCreateDialog. They are unrelated to the request
	 * codes 0, 1 and 17 handled in onActivityResult.
	 */
	static final int BIRTHDAY_DIALOG_ID = 1;
	static final int HEIGHT_DIALOG_ID = 2;
	static final int REGION_DIALOG_ID = 3;
	static final int MARRIAGE_DIALOG_ID = 4;
	static final int DEGREE_DIALOG_ID = 5;
	static final int INCOME_DIALOG_ID = 6;

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register_user_photo:
			CommonUtils.hideKeyboard(this);
			CommonUtils.showPhotoPopup(this, "上传头像");
			break;
		case R.id.layout_birthday:
			showDialog(BIRTHDAY_DIALOG_ID);
			break;
		case R.id.layout_height:
			showDialog(HEIGHT_DIALOG_ID);
			break;
		case R.id.layout_region:
			showDialog(REGION_DIALOG_ID);
			break;
		case R.id.layout_marriage:
			showDialog(MARRIAGE_DIALOG_ID);
			break;
		case R.id.layout_degree:
			showDialog(DEGREE_DIALOG_ID);
			break;
		case R.id.layout_income:
			showDialog(INCOME_DIALOG_ID);
			break;
		case R.id.clear_account:
			accountEdit.setText("");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		case R.id.clear_nickname:
			nickEdit.setText("");
			break;
		case R.id.clear_realname:
			realNameEdit.setText("");
			break;
		case R.id.register_protol:
			startActivity(new Intent(this, BaiheProtocolActivity.class));
			break;
		case R.id.register_male:
		case R.id.register_female:
		// The three buttons share one validation path. The male button sets gender "1", while the
		// female and commit buttons both end up with "0".
		case R.id.register_commit:
			if (!phoneValid) {
				CommonUtils.showLongToast(RegisterInputPhoneNumberBirthActivity.this, "请输入11位手机号");
			} else if (!passwordValid) {
				CommonUtils.showLongToast(RegisterInputPhoneNumberBirthActivity.this, "密码需要大于5位");
			} else {
				gender = arg0.getId() == R.id.register_male ? "1" : "0";

				switch (arg0.getId()) {
				case R.id.register_male:
					a_2.b(this, "R_Submit_man");
					break;
				case R.id.register_female:
					a_2.b(this, "R_Submit_woman");
					break;
				}

				// The cookie flag is reset before any new request; account_bind does the same.
				SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
				editor.putBoolean("baihe_cookie_isset", false);
				editor.commit();

				boolean isValid = true;
				mobile = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// A fixed nickname and real name are used instead of the text in the edits, and
				// the checks below run against these fixed values.
				nickname = "简单爱用户";
				realName = "简单爱用户";
				if(!isEmpty(introEdit.getText().toString())){
					introduction = introEdit.getText().toString();
				}
				longitude = String.valueOf(AppConfig.getInstance().getLongitude());
				latitude = String.valueOf(AppConfig.getInstance().getLatitude());

				if (isEmpty(nickname)) {
					CommonUtils.showResToast(R.string.register_nickname_no_data, getApplicationContext());
					isValid = false;
				} else if (isEmpty(realName)) {
					CommonUtils.showResToast(R.string.register_realname_no_data, getApplicationContext());
					isValid = false;
				} else if (gender.equals("6")) {
					CommonUtils.showResToast(R.string.register_sex_no_data, getApplicationContext());
					isValid = false;
				} else {

					// String.valueOf(0.0) gives "0.0", which is rewritten to "0". A missing
					// location is therefore sent as "0", for example.
					if ("0.0".equals(latitude)) {
						latitude = "0";
					}
					if ("0.0".equals(longitude)) {
						longitude = "0";
					}
					Matcher matcher;
					Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]{2,6}");
					matcher = pattern.matcher(realName);
					if (!matcher.matches()) {
						CommonUtils.showResToast(R.string.register_realname_length_error, getApplicationContext());
						isValid = false;
					} else {
						String introStr = introEdit.getText().toString();
						// An empty field is accepted and keeps the default introduction. Otherwise
						// at least 20 characters are needed, so a 19-character text is rejected.
						if(!introStr.equals("") && introStr.length() < 20){
							CommonUtils.showShortToast("自我介绍长度不能少于20个字", RegisterInputPhoneNumberBirthActivity.this);
							isValid = false;
						} else if (!agreeCheckBox.isChecked()) {
							CommonUtils.showShortToast("您还没有同意晴川服务条款", RegisterInputPhoneNumberBirthActivity.this);
							isValid = false;
						}else if(fromChannel == null || (fromChannel != null && !fromChannel.equals("alipay"))){
							String inputCheck = checkCodeEdit.getText().toString();
							String realCheck = checkCode;
							if(!(inputCheck != null && realCheck != null && inputCheck.equals(realCheck))){
								CommonUtils.showShortToast("验证码错误，请重新输入", getApplicationContext());
								refreshCheckCode();
								checkCodeEdit.setText("");
								isValid = false;
							}
						}
					}
				}

				// The loading view is shown before the PASSPORT_RESULT request, which carries only
				// the mobile number; its outcome comes back through handler.
				if (isValid) {
					showView(loadingView);
					requestSender.executeRequest(this, PASSPORT_RESULT, new String[] { mobile }, handler);
				}
			}
			break;
		case R.id.account_bind: {
			AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
			boolean isValid = true;
			mobile = bindAccountEdit.getText().toString();
			password = bindPasswordEdit.getText().toString();
			if (isEmpty(mobile)) {
				CommonUtils.showResToast(R.string.register_account_no_data, getApplicationContext());
				isValid = false;
			} else if (isEmpty(password)) {
				CommonUtils.showResToast(R.string.register_password_no_data, getApplicationContext());
				isValid = false;
			} else {
				CharSequence inputStr = mobile;
				Pattern pattern = Pattern.compile("1[0-9]{10}");
				Matcher matcher = pattern.matcher(inputStr);

				String veritify = "^((([_a-zA-Z0-9\\-]{3,})+(\\.[_a-zA-Z0-9\\-]*)*@[a-zA-Z0-9\\-]+([\\.][a-zA-Z0-9\\-]+)+))$";
				Pattern pattern1 = Pattern.compile(veritify);
				Matcher matcher1 = pattern1.matcher(inputStr);

				if (!matcher.matches() && !matcher1.matches()) {
					CommonUtils.showResToast(R.string.register_account_input_error, getApplicationContext());
					isValid = false;
				} else if (password.length() < 6) {
					CommonUtils.showResToast(R.string.register_password_length_error, getApplicationContext());
					isValid = false;
				}
			}

			if (isValid) {
				String userName;
				// Network status is checked first; without a network only an error toast is shown.
				if (CommonUtils.refreshNetworkStatus(this)) {
					userName = "extra_channel:" + fromChannel;
					CommonUtils.placeholderA();
					String deviceId = CommonUtils.getImei(this);

					// QQ passes null where Weibo passes sinaSecret, and both report to handler.
					// Alipay shows the loading view and calls the helper. For any other channel
					// value no request is sent.
					if (fromChannel != null && fromChannel.equals("QQ")) {
						LoginController controller = LoginController.create(this, HttpWorkFactory.getInstance(), handler);
						controller.login(mobile, password, String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance()
								.getLatitude()), deviceId, fromChannel, oauthToken, null, openId);
					} else if (fromChannel != null && fromChannel.equals("weibo")) {
						LoginController controller = LoginController.create(this, HttpWorkFactory.getInstance(), handler);
						controller.login(mobile, password, String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance()
								.getLatitude()), deviceId, fromChannel, oauthToken, sinaSecret, openId);

					} else if (fromChannel != null && fromChannel.equals("alipay")) {
						showView(loadingView);
						AlipayAccountHelper.bindAlipayAccount(this, handler, mobile, password);
					}

				} else {
					CommonUtils.showResToast(R.string.common_net_error, getApplicationContext());
				}
			}
			break;
		}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity calls onCreateDialog once per id and reuses the dialog on later showDialog
		// calls, so each builder below runs only on the first opening.
		Dialog dialog = null;
		View view;
		DatePickerDialog datePickerDlg;

		switch (id) {
		case REGION_DIALOG_ID:
			Spinner provinceSpinner, citySpinner;
			String[] province_and_city = new String[] { "", "" };

			LayoutInflater inflater = getLayoutInflater();

			view = inflater.inflate(R.layout.register_region_dialog, (ViewGroup) findViewById(R.layout.register_region_dialog));
			provinceSpinner = (Spinner) view.findViewById(R.id.provinces);
			citySpinner = (Spinner) view.findViewById(R.id.citys);

			// Provinces are the keys of RegionData.provinceCities. The province listener fills
			// citySpinner, and the confirm listener reads both spinners.
			ArrayAdapter<Object> provinceAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item,
					RegionData.provinceCities.keySet().toArray());
			provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			provinceSpinner.setOnItemSelectedListener(new PhoneBirthProvinceListener(this, citySpinner, provinceSpinner,
					province_and_city[1]));

			provinceSpinner.setAdapter(provinceAdapter);
			provinceSpinner.setSelection(provinceAdapter.getPosition(province_and_city[0]));

			dialog = new AlertDialog.Builder(new ContextThemeWrapper(RegisterInputPhoneNumberBirthActivity.this,
					R.style.AlertDialogSayhi)).setTitle("请选择你的所在地区").setView(view).setPositiveButton("确定",
					new PhoneBirthRegionConfirmListener(this, provinceSpinner, citySpinner))
					.setNegativeButton("取消", new PhoneBirthRegionCancelListener(this)).create();
			break;
		case BIRTHDAY_DIALOG_ID:
			// DatePickerDialog months are zero-based, so 5 is June, which matches the default
			// birthday 1988-06-15.
			datePickerDlg = new DatePickerDialog(this, dateSetListener, 1988, 5, 15);

			dialog = datePickerDlg;
			break;
		case HEIGHT_DIALOG_ID:
			// The initial choice "170厘米" matches the default height "170". The handler and the
			// dialog id are passed so the selection can be reported.
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的身高", "170厘米",
					R.array.height_array_key, R.array.height_array, handler, HEIGHT_DIALOG_ID, this);
			break;
		case MARRIAGE_DIALOG_ID:
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的婚姻状况", "未婚", R.array.marriage_array_key, R.array.marriage_array, handler, MARRIAGE_DIALOG_ID, this);
			break;
		case DEGREE_DIALOG_ID:
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的学历状况", "本科", R.array.degree_array_key, R.array.degree_array, handler, DEGREE_DIALOG_ID, this);
			break;
		case INCOME_DIALOG_ID:
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的收入状况", "4000-5000", R.array.income_array_key, R.array.income_array, handler, INCOME_DIALOG_ID, this);
			break;
		// Not cancelable, so it can only be closed through the OK button and
		// PhoneBirthRegisteredOkListener.
		case 100:
				dialog = new AlertDialog.Builder(this).setMessage("该帐号已经被注册").setCancelable(false).setPositiveButton("确定",
						new PhoneBirthRegisteredOkListener(this)).create();
				break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (isEmpty(accountEdit.getText().toString())) {
			clearAccountView.setVisibility(View.GONE);
		} else {
			clearAccountView.setVisibility(View.VISIBLE);
		}
		if (isEmpty(passwordEdit.getText().toString())) {
			clearPasswordView.setVisibility(View.GONE);
		} else if (fromChannel == null || (fromChannel != null && !fromChannel.equals("alipay"))) {
			clearPasswordView.setVisibility(View.VISIBLE);
		}

		if (isEmpty(nickEdit.getText().toString())) {
			hasNickname = false;
			clearNickView.setVisibility(View.GONE);
		} else {
			hasNickname = true;
			clearNickView.setVisibility(View.VISIBLE);
		}

		if (isEmpty(realNameEdit.getText().toString())) {
			hasRealName = false;
			clearRealNameView.setVisibility(View.GONE);
		} else {
			hasRealName = true;
			clearRealNameView.setVisibility(View.VISIBLE);
		}

		String phone = accountEdit.getText().toString();
		// The number must be 11 characters long and must also pass CommonUtils.isMobileNumber.
		if (phone.toString().length() == 11 && CommonUtils.isMobileNumber(phone.toString())) {
			phoneValid = true;
		} else {
			phoneValid = false;
		}

		if (passwordEdit.getText().toString().toString().length() >= 6) {
			passwordValid = true;
		} else {
			passwordValid = false;
		}
		// The enable state depends only on the nickname and the real name. Phone and password are
		// checked on click and reported with toasts.
		if(!hasRealName || !hasNickname){
			commitButton.setEnabled(false);
		}else{
			commitButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled pick or crop leaves the current avatar
		// as it was.
		if (resultCode == RESULT_OK) {
			// Request 0 carries an image Uri in data, which is forwarded to CropActivity with
			// request code 17.
			if (requestCode == 0) {
				if (data != null) {
					Intent intent = new Intent(this, CropActivity.class);
					intent.setData(data.getData());
					startActivityForResult(intent, 17);
				}
			} else if (requestCode == 1) {
				// Request 1 reads temp.jpg from AppConfig.imageDir, scales it to the display
				// metrics and inserts it into MediaStore to get a Uri for CropActivity.
				Uri imgUri = null;
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				Bitmap bmp = null;
				try {
					bmp = FileUtils.decodeScaledBitmap(AppConfig.imageDir + "/temp.jpg", metrics);
					imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null));
				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent(this, CropActivity.class);
				intent.setData(imgUri);
				startActivityForResult(intent, 17);
			} else if (requestCode == 17 && data != null) {
				String path = data.getStringExtra("path");
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				Bitmap bm = null;
				try {
					bm = FileUtils.decodeScaledBitmap(path, metrics);
					avatarBitmap = bm;
					BitmapDrawable drawable = new BitmapDrawable(bm);
					photoLayout.setBackgroundDrawable(drawable);
					avatarUploaded = true;
					CommonUtils.saveBitmapPng(bm, AppConfig.avatarPath);
				} catch (Exception e1) {
					avatarUploaded = false;
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 跳转到完善资料页面
	 * */
	final void openRegisterActivity() {
		// Some extra keys differ from the field names ("city", "incoming", "desc", "extra_token",
		// "extra_openid", "extra_secret"), so renaming either side means changing the reader too.
		Intent regis = new Intent(this, RegisterActivity.class);
		regis.putExtra("mobile", mobile);
		regis.putExtra("password", password);
		regis.putExtra("birthday", birthday);
		regis.putExtra("city", cityCode);
		regis.putExtra("gender", gender);
		regis.putExtra("nickname", nickname);
		regis.putExtra("realname", realName);
		regis.putExtra("marriage", marriage);
		regis.putExtra("degree", degree);
		regis.putExtra("incoming", income);
		regis.putExtra("height", height);
		regis.putExtra("desc", introduction);
		regis.putExtra("longitude", longitude);
		regis.putExtra("latitude", latitude);
		regis.putExtra("housing", housing);
		regis.putExtra("from_channel", fromChannel);
		regis.putExtra("extra_token", oauthToken);
		regis.putExtra("extra_openid", openId);
		regis.putExtra("extra_secret", sinaSecret);
		startActivity(regis);

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	final void showNewAccountLayout() {
		// The two layouts are mutually exclusive; each switch shows one and hides the other.
		newAccountLayout.setVisibility(View.VISIBLE);
		existingAccountLayout.setVisibility(View.GONE);
	}

	static void showExistingAccountLayout(RegisterInputPhoneNumberBirthActivity activity) {
		activity.newAccountLayout.setVisibility(View.GONE);
		activity.existingAccountLayout.setVisibility(View.VISIBLE);
	}

	/** Hides the Alipay account and password tip shown for an Alipay sign-in. */
	static void hideAlipayFields(RegisterInputPhoneNumberBirthActivity activity) {
		activity.tv_alipay_account.setVisibility(View.GONE);
		activity.tv_register_password_alipay.setVisibility(View.GONE);
	}

	/**
	 * 用支付宝信息填写手机号输入框
	 */
	static void fillAccountFromAlipay(RegisterInputPhoneNumberBirthActivity activity) {
		// alipayUserInfo must be non-null, and only onCreate's Alipay branch sets it. The mobile
		// is preferred and the email is the fallback.
		if (!StringUtils.isEmpty(activity.alipayUserInfo.mobile)) {
			activity.accountEdit.setText(activity.alipayUserInfo.mobile);
		} else {
			activity.accountEdit.setText(activity.alipayUserInfo.email);
		}
	}

	static void clearAccountAndPassword(RegisterInputPhoneNumberBirthActivity activity) {
		// Clearing the fields fires afterTextChanged, which hides the clear icons and sets
		// phoneValid and passwordValid to false.
		activity.accountEdit.setText("");
		activity.passwordEdit.setText("");
	}

	/**
	 * 登录后上传已选的头像
	 */
	static void uploadAvatar(RegisterInputPhoneNumberBirthActivity activity, boolean avatarUploaded) {
		// Sends request id 3 with the saved path plus the bitmap height and width as strings, and
		// the result goes to handler. avatarBitmap is non-null whenever avatarUploaded is true.
		if (avatarUploaded) {
			CommonUtils.showShortToast("开始上传图片", activity.getApplicationContext());
			activity.requestSender.executeRequest(activity, 3,
					new String[] { AppConfig.avatarPath, String.valueOf(activity.avatarBitmap.getHeight()),
							String.valueOf(activity.avatarBitmap.getWidth()) }, activity.handler);
		}
	}

	/**
	 * 按来源渠道组装注册参数
	 */
	static String[] buildRegisterParams(RegisterInputPhoneNumberBirthActivity activity) {
		String[] param;
		// The first 16 entries always keep this order. QQ and Weibo append the channel, token,
		// secret (null for QQ) and openId, giving 20 entries. Alipay appends the channel,
		// alipayUserId and refreshToken, giving 19. Without a channel there are 16. The receiver
		// reads by position.
		if (activity.fromChannel != null && activity.fromChannel.equals("QQ")) {
			param = new String[] { activity.mobile, activity.password, activity.nickname, activity.marriage,
					activity.degree, activity.income, activity.gender, activity.birthday, activity.height,
					activity.cityCode, activity.introduction, activity.longitude, activity.latitude, activity.housing,
					activity.realName, activity.personality, activity.fromChannel, activity.oauthToken, null,
					activity.openId };
		} else if (activity.fromChannel != null && activity.fromChannel.equals("weibo")) {
			param = new String[] { activity.mobile, activity.password, activity.nickname, activity.marriage,
					activity.degree, activity.income, activity.gender, activity.birthday, activity.height,
					activity.cityCode, activity.introduction, activity.longitude, activity.latitude, activity.housing,
					activity.realName, activity.personality, activity.fromChannel, activity.oauthToken,
					activity.sinaSecret, activity.openId };
		} else if (activity.fromChannel != null && activity.fromChannel.equals("alipay")) {
			param = new String[] { activity.mobile, activity.password, activity.nickname, activity.marriage,
					activity.degree, activity.income, activity.gender, activity.birthday, activity.height,
					activity.cityCode, activity.introduction, activity.longitude, activity.latitude, activity.housing,
					activity.realName, activity.personality, activity.fromChannel, activity.alipayUserId,
					activity.refreshToken };
		} else {
			param = new String[] { activity.mobile, activity.password, activity.nickname, activity.marriage,
					activity.degree, activity.income, activity.gender, activity.birthday, activity.height,
					activity.cityCode, activity.introduction, activity.longitude, activity.latitude, activity.housing,
					activity.realName, activity.personality };
		}
		return param;
	}

	private void refreshCheckCode() {
		// The two ints are added before the string join, so digits 3 and 4 give checkCode "7"
		// while the view shows "3+4=". onClick compares as strings, so "07" is rejected.
		int[] x = CheckCodeUtil.randomDigits();
		checkCode = x[0] + x[1] + "";
		checkView.setCode(x[0] + "+" + x[1] + "=");
		checkView.refresh();
	}

	/**
	 * 登录操作结束后通用的跳转
	 * */
	public static void loginAndOpenTop(Activity loginPage, String userMobile, String password, boolean autoLogin) {
		try {
			// The database is opened for the current user's uid. An SQLException is only logged,
			// and the navigation below still happens.
			BaiheApplication.databaseHelper = new DatabaseHelper(loginPage, BaiheApplication.getCurrentUser().getUid());
			BaiheApplication.getCurrentUser();
			BaiheApplication.databaseHelper.saveLogin(userMobile, password, BaiheApplication.getCurrentUser().getUid(), autoLogin);
			ScreenUtil.saveUid(AppConfig.getPreferences().edit(), BaiheApplication.getCurrentUser().getUid());

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// After starting TopRecommendActivity the calling page is finished, so it is removed from
		// the back stack.
		Intent intent = new Intent(loginPage, TopRecommendActivity.class);
		intent.putExtra("auto_login", false);
		intent.putExtra("male_in", true);
		loginPage.startActivity(intent);
		loginPage.finish();
	}

}
