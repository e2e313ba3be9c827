/*
 * Runs a profile-completion form that also lets a user arriving from a third-party login ("QQ",
 * "weibo" or "alipay" in the from_channel extra) bind an existing account instead. Picker rows
 * open dialogs built in onCreateDialog, and each dialog reports its choice to the shared handler,
 * which stores a code field and updates the row's text. The commit button validates the form and
 * sends request 159. The handler branches then save the profile, send request 179 and then request
 * 1, and branch 1 caches the returned profile and moves on to the photo screen. Avatar pictures go
 * through a gallery or camera step and then a crop step, all joined in onActivityResult.
 */
package com.eltanix.activity;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.checkcode.CheckCodeUtil;
import com.eltanix.checkcode.CheckDisplay;
import com.eltanix.checkcode.CheckView;
import com.eltanix.entitypojo.AlipayUserInfo;
import com.eltanix.entitypojo.UserNotice;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.region.RegionData;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.LoginController;
import com.eltanix.task.ProfileSaver;
import com.eltanix.util.AlipayAccountHelper;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.PhoneCodeProvider;
import com.eltanix.util.SingleChoiceDialogs;
import com.eltanix.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as the TextWatcher for four inputs and as the click listener for every
 * button and picker row, so both callbacks identify the source by view or field rather than by
 * separate listener objects.
 */
public class ModifyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private static String logTag = "ModifyActivity";
	/**
	 * Static, so it is shared by every instance; onCreate assigns it before the alipay branch
	 * reads the stored auth_mobile, refresh_token and alipay_user_id values.
	 */
	private static SharedPreferences preferences;
	EditText accountInput;
	private EditText passwordInput;
	private EditText nickNameInput;
	private EditText realNameInput;
	private EditText introductionInput;
	private RadioGroup sexGroup;
	private TextView protocolText; // 用户协议
	private CheckBox agreeCheckBox; // 是否同意用户协议
	private RadioGroup hasAccountGroup;
	private EditText checkCodeInput;
	Button commitButton;
	private CheckDisplay checkCodeView;
	private String checkAnswer;
	private ImageView clearAccountIcon;
	private ImageView clearPasswordIcon;
	private ImageView clearNickNameIcon;
	private ImageView clearRealnameIcon;
	private TextView welcomeText;
	LinearLayout hasBaiheAccountForm;
	ScrollView notBaiheAccountForm;
	private boolean initialFlag = true;
	TextView birthdayText;
	TextView heightText;
	TextView marriageText;
	TextView degreeText;
	TextView selfEstimationText;
	TextView incomeText;
	TextView regionText;
	TextView lifeStyleInterestText;
	TextView occupationText;
	String interests;
	/**
	 * These code fields hold the values sent to the server when the user never opens the matching
	 * picker; handler cases 2, 4, 5, 6 and 25 overwrite them with the chosen key or value.
	 */
	String marriageCode = "1";
	String degreeCode = "5";
	/**
	 * Unlike the numeric defaults beside it, this holds display text, because handler case 25
	 * stores the value from applyValueMessage rather than a key.
	 */
	String selfEstimationCode = "幽默";
	String incomeCode = "4";
	String defaultSexCode = "1";
	private LinearLayout checkCodeContainer;
	String birthday = "1988-06-15";
	String nickname;
	String heightCode = "170";
	String regionCode = "861101";
	private String defaultIntroduction = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。";
	private String account;
	private String password;
	private String defaultCode = "1";
	/**
	 * The three filled flags mirror whether each input is non-empty; afterTextChanged keeps them
	 * current.
	 */
	private boolean nickNameFilled = false;
	private boolean accountFilled = false;
	private boolean realNameFilled = false;
	private RelativeLayout userPhotoLayout;
	private Bitmap userPhotoBitmap;
	/**
	 * True only after a cropped picture has been decoded, shown, and saved to AppConfig.avatarPath
	 * without an exception.
	 */
	private boolean photoChanged;
	AlipayUserInfo alipayUserInfo;
	private String refreshToken;
	private String alipayUserId;
	String fromChannel;
	private String oauthToken;
	private String oauthSecret;
	private String openId;
	private RadioButton notBaiheAccountRadio;
	private RadioButton hasBaiheAccountRadio;
	private Button accountBindButton;
	TextView alipayAccountText;
	private TextView alipayPasswordText;
	EditText baiheAccountInput;
	private EditText baihePasswordInput;
	AsyncRequestController requestHelper;
	/**
	 * Stays null until the occupation dialog (id 24) reports a choice, and is passed to request
	 * 179 as it stands.
	 */
	String occupationId;

	/**
	 * Filled in onCreate from the cached profile's notice, passed through cleanOrDefault, and
	 * handed to ProfileSaver by handler case 159.
	 */
	String profileItem1;
	String profileItem2;
	String profileItem3;
	String profileItem4;
	UserProfile userProfile;
	private View loadingView;
	/**
	 * The overlay that the alipay bind path shows while a bind is in progress; the loadingView
	 * field above is bound but not used for this.
	 */
	private View loadingOverlay;

	/**
	 * Null, empty or "[]" input returns the default. Otherwise every '[', ']' and '"' character is
	 * dropped wherever it appears, so a JSON-style list such as ["a","b"] becomes a,b, and a
	 * bracket or quote inside an item is lost as well.
	 */
	private static String cleanOrDefault(String value, String defaultStr) {
		if (TextUtils.isEmpty(value) || "[]".equals(value)) {
			value = defaultStr;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < value.length(); j++) {
				String chr = value.substring(j, j + 1);
				if (chr.equals("[") || chr.equals("]") || chr.equals("\"")) {
					continue;
				}
				buffer.append(chr);
			}
			value = buffer.toString();
		}
		return value;
	}

	/**
	 * The two account forms are switched as a pair so that exactly one is visible at a time.
	 */
	final void showNotBaiheForm() {
		notBaiheAccountForm.setVisibility(View.VISIBLE);
		hasBaiheAccountForm.setVisibility(View.GONE);
	}

	final void showHasBaiheForm() {
		notBaiheAccountForm.setVisibility(View.GONE);
		hasBaiheAccountForm.setVisibility(View.VISIBLE);
	}

	// 账户名优先使用支付宝绑定的手机号
	final void fillAccountFromAlipay() {
		// alipayUserInfo must be non-null here; it is assigned only in onCreate's alipay branch.
		// An empty mobile falls back to the email even when the email is empty too.
		if (!StringUtils.isEmpty(alipayUserInfo.mobile)) {
			accountInput.setText(alipayUserInfo.mobile);
		} else {
			accountInput.setText(alipayUserInfo.email);
		}
	}

	/**
	 * Does not trim, so a value made only of spaces counts as filled and passes every presence
	 * check that uses it.
	 */
	private static boolean isEmpty(String value) {
		return (value == null || value.length() == 0);
	}

	/**
	 * The same watcher is attached to all four inputs, so any edit rechecks all four fields and
	 * resets every clear icon and filled flag, not just the ones for the edited field.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		// 是否显示清空账户名按钮
		if (isEmpty(accountInput.getText().toString())) {
			accountFilled = false;
			clearAccountIcon.setVisibility(View.GONE);
		} else {
			accountFilled = true;
			clearAccountIcon.setVisibility(View.VISIBLE);
		}

		// 是否显示清空密码按钮
		if (isEmpty(passwordInput.getText().toString())) {
			clearPasswordIcon.setVisibility(View.GONE);
		} else {
			// 从支付宝登录过来时不显示清空密码按钮
			if (fromChannel != null && fromChannel.equals("alipay")) {
			} else {
				// Only reached for channels other than "alipay". For that channel the password
				// field holds a fixed placeholder and is hidden, so the icon keeps the GONE state
				// that onCreate gave it.
				clearPasswordIcon.setVisibility(View.VISIBLE);
			}
		}

		// 是否显示清空昵称按钮
		if (isEmpty(nickNameInput.getText().toString())) {
			nickNameFilled = false;
			clearNickNameIcon.setVisibility(View.GONE);
		} else {
			nickNameFilled = true;
			clearNickNameIcon.setVisibility(View.VISIBLE);
		}

		// 是否显示清空真实姓名按钮
		if (isEmpty(realNameInput.getText().toString())) {
			realNameFilled = false;
			clearRealnameIcon.setVisibility(View.GONE);
		} else {
			realNameFilled = true;
			clearRealnameIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Results that are not RESULT_OK are ignored. Request 0 (gallery) and request 1 (camera) both
	 * start CropActivity with request code 17, and the branch for 17 handles the cropped file, so
	 * every avatar passes through cropping before it is shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri imageUri = null;// 裁剪图片所需要的Uri

		if (resultCode == RESULT_OK) {
			// 从相册选择
			if (requestCode == 0) {
				if (data == null) {
					return;
				}
				Intent intent = new Intent(this, CropActivity.class);
				intent.setData(data.getData());
				startActivityForResult(intent, 17);
			}
			// 拍照
			if (requestCode == 1) {
				// The camera step reads temp.jpg from AppConfig.imageDir, scales it to the screen
				// metrics, and inserts it into the media store to get a content Uri for the
				// cropper. If decoding or inserting throws an IOException, imageUri stays null and
				// the crop activity is still started with no data.
				DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
				Bitmap bitmap = null;
				try {
					bitmap = FileUtils.decodeScaledBitmap(AppConfig.imageDir + "/temp.jpg", mDisplayMetrics);
					imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 如果是直接从相机获取
				Intent intent = new Intent(ModifyActivity.this, CropActivity.class);
				intent.setData(imageUri);
				startActivityForResult(intent, 17);
			}
			// 裁剪完成
			if (requestCode == 17) {
				if (data == null) {
					return;
				}
				// The cropper returns a file path in the "path" extra instead of returning image
				// data.
				String path = data.getStringExtra("path");
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				try {
					userPhotoBitmap = FileUtils.decodeScaledBitmap(path, dm);
					userPhotoLayout.setBackgroundDrawable(new BitmapDrawable(userPhotoBitmap));
					// The flag is set before the PNG save, so a failure while saving to
					// AppConfig.avatarPath is caught below and clears it again, even though the
					// picture is already on screen.
					photoChanged = true;
					CommonUtils.saveBitmapPng(userPhotoBitmap, AppConfig.avatarPath);
				} catch (Exception e) {
					photoChanged = false;
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when a view holds focus; finish() runs either way.
			View focusedView = getCurrentFocus();
			if (focusedView != null) {
				imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Leaving the activity through the back control discards every unsaved field.
			finish();
			break;
		// These rows call showDialog, so Activity calls onCreateDialog once per id and reuses that
		// dialog later. Values read while a dialog is built, such as the occupation text for id
		// 24, are therefore read only the first time it opens.
		case R.id.layout_birthday:
			showDialog(1);
			break;
		case R.id.layout_height:
			showDialog(2);
			break;
		case R.id.layout_region:
			showDialog(3);
			break;
		case R.id.layout_marriage:
			showDialog(4);
			break;
		case R.id.layout_self_estimation:
			showDialog(25);
			break;
		case R.id.layout_degree:
			showDialog(5);
			break;
		case R.id.layout_income:
			showDialog(6);
			break;
		case R.id.register_protol:
			Intent intent = new Intent(this, BaiheProtocolActivity.class);
			startActivity(intent);
			break;
		case R.id.profile_modify_life_style_interest:
			showDialog(36);
			break;
		case R.id.profile_modify_baselayout_occupation:
			showDialog(24);
			break;
		case R.id.register_commit:
			com.umeng.a.a_2.b(ModifyActivity.this, "R_Revised_data_man");
			// 基本信息上传服务器
			boolean isAllPass = false;
			Log.d(logTag, "isMobile " + accountFilled);
			// 判断账户名是否为空
			Matcher m;
			account = accountInput.getText().toString();
			if (isEmpty(account)) {
				CommonUtils.showResToast(R.string.register_account_no_data, getApplicationContext());

			} else {
				nickname = nickNameInput.getText().toString();
				// 判断昵称是否为空
				if (isEmpty(nickname)) {
					CommonUtils.showLongToast(this, "请输入昵称");
				}
				// 判断账户名格式
				else {
					m = Pattern.compile("1[0-9]{10}").matcher(account);
					if (!m.matches()) {
						CommonUtils.showResToast(R.string.register_account_input_error, getApplicationContext());
					} else {
						isAllPass = true;
					}
				}
			}
			if (isAllPass == true) {
				requestHelper.executeRequest(this, 159, new String[] { account }, handler);
				// Disabled to stop duplicate submissions; handler cases 0 and 159 turn it back on
				// when arg1 is not 0.
				commitButton.setEnabled(false);
			}

			break;
		case R.id.account_bind:
			// Clears the stored baihe_cookie_isset flag before any bind attempt, including
			// attempts that then fail validation.
			AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
			isAllPass = false;
			// 判断账户名是否为空
			Matcher m1;
			account = baiheAccountInput.getText().toString();
			password = baihePasswordInput.getText().toString();
			if (isEmpty(account)) {
				CommonUtils.showResToast(R.string.register_account_no_data, getApplicationContext());

			} else if (isEmpty(password)) {
				CommonUtils.showResToast(R.string.register_password_no_data, getApplicationContext());

			} else {
				m1 = Pattern.compile("1[0-9]{10}").matcher(account);
				String regex = "^((([_a-zA-Z0-9\\-]{3,})+(\\.[_a-zA-Z0-9\\-]*)*@[a-zA-Z0-9\\-]+([\\.][a-zA-Z0-9\\-]+)+))$";
				Matcher m2 = Pattern.compile(regex).matcher(account);
				if (m1.matches() || m2.matches()) {
					// Passwords shorter than six characters are rejected, whatever their content.
					if (password.length() >= 6) {
						isAllPass = true;
					} else {
						CommonUtils.showResToast(R.string.register_password_length_error, getApplicationContext());
					}
				} else {
					CommonUtils.showResToast(R.string.register_account_input_error, getApplicationContext());

				}
			}
			if (isAllPass == true) {
				if (CommonUtils.refreshNetworkStatus(this)) {
					String channelInfo = "extra_channel:" + fromChannel;
					CommonUtils.placeholderA();
					String deviceId = CommonUtils.getImei(this);
					// The channel picks the login call. "QQ" passes a null secret, "weibo" passes
					// the stored oauth secret, and "alipay" goes through AlipayAccountHelper. With
					// no channel, or any other channel value, nothing is sent.
					if (fromChannel != null && fromChannel.equals("QQ")) { // 使用QQ登录
						LoginController loginController = LoginController.create(this, HttpWorkFactory.getInstance(), handler);
						loginController.login(account, password, String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance().getLatitude()), deviceId, fromChannel, oauthToken, null, openId);
					} else if (fromChannel != null && fromChannel.equals("weibo")) {
						LoginController loginController = LoginController.create(this, HttpWorkFactory.getInstance(), handler);
						loginController.login(account, password, String.valueOf(AppConfig.getInstance().getLongitude()), String.valueOf(AppConfig.getInstance().getLatitude()), deviceId, fromChannel, oauthToken, oauthSecret, openId);
					} else if (fromChannel != null && fromChannel.equals("alipay")) { // 来自支付宝
						// This local variable hides the loadingView field and points at
						// loadingOverlay. The overlay is made visible only when the network is
						// available and it is not already showing.
						View loadingView = loadingOverlay;
						if (CommonUtils.refreshNetworkStatus(this) && loadingView != null && loadingView.getVisibility() != View.VISIBLE) { // 显示loading
																																			// gif
							loadingView.setVisibility(View.VISIBLE);
						}
						AlipayAccountHelper.bindAlipayAccount(this, handler, account, password);
					}
				} else {
					CommonUtils.showResToast(R.string.common_net_error, getApplicationContext());
				}
			}
			break;
		case R.id.clear_account:
			accountInput.setText("");
			break;
		case R.id.clear_password:
			passwordInput.setText("");
			break;
		case R.id.clear_nickname:
			nickNameInput.setText("");
			break;
		case R.id.clear_realname:
			realNameInput.setText("");
			break;
		case R.id.register_user_photo:
			CommonUtils.hideKeyboard(this);
			CommonUtils.showPhotoPopup(this, "上传头像");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);
		// Views are bound first, then listeners are attached, and only after that are the
		// channel-dependent texts set, so the later setText calls in the alipay branch also run
		// afterTextChanged.
		occupationText =  ((TextView) findViewById(R.id.profile_modify_occupation_textview));

		lifeStyleInterestText = ((TextView) findViewById(R.id.profile_modify_life_style_interest_textview));
		lifeStyleInterestText.setText("未填写");
		findViewById(R.id.profile_modify_life_style_interest).setOnClickListener(this);
		occupationText.setText("未填写");
		
		loadingView = (View) findViewById(R.id.luck_loading);
		findViewById(R.id.register_real_name_ll).setVisibility(View.GONE);
		checkCodeView = (CheckView) findViewById(R.id.checkView);
		checkCodeContainer = (LinearLayout) findViewById(R.id.checkview_father);
		checkCodeInput = (EditText) findViewById(R.id.check_edittext);

		accountInput = (EditText) findViewById(R.id.register_account);
		passwordInput = (EditText) findViewById(R.id.register_password);
		nickNameInput = (EditText) findViewById(R.id.register_nick_name);
		realNameInput = (EditText) findViewById(R.id.register_real_name);
		// This default nickname is set before the text watcher is attached, so it does not update
		// nickNameFilled or the clear icon until the user edits a field.
		nickNameInput.setText("普通用户");
		protocolText = (TextView) findViewById(R.id.register_protol);
		clearAccountIcon = (ImageView) findViewById(R.id.clear_account);
		clearPasswordIcon = (ImageView) findViewById(R.id.clear_password);
		clearNickNameIcon = (ImageView) findViewById(R.id.clear_nickname);
		clearRealnameIcon = (ImageView) findViewById(R.id.clear_realname);
		userPhotoLayout = (RelativeLayout) findViewById(R.id.register_user_photo);

		sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
		hasAccountGroup = (RadioGroup) findViewById(R.id.is_has_account_group);
		birthdayText = (TextView) findViewById(R.id.register_info_birthday);
		heightText = (TextView) findViewById(R.id.register_info_height);
		regionText = (TextView) findViewById(R.id.register_info_region);
		marriageText = (TextView) findViewById(R.id.register_info_marriage);
		degreeText = (TextView) findViewById(R.id.register_info_degree);
		selfEstimationText = (TextView) findViewById(R.id.register_info_self_estimation);
		incomeText = (TextView) findViewById(R.id.register_info_income);
		welcomeText = (TextView) findViewById(R.id.register_welcome);

		notBaiheAccountForm = (ScrollView) findViewById(R.id.layout_register_not_baihe_account);
		hasBaiheAccountForm = (LinearLayout) findViewById(R.id.layout_register_has_baihe_account);
		introductionInput = (EditText) findViewById(R.id.register_introduction);
		introductionInput.setText(defaultIntroduction);
		introductionInput.setSelection(defaultIntroduction.length());
		baiheAccountInput = (EditText) findViewById(R.id.baihe_account);
		baihePasswordInput = (EditText) findViewById(R.id.baihe_password);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_isAgree);
		loadingOverlay = findViewById(R.id.view_loading);

		clearAccountIcon.setOnClickListener(this);
		clearPasswordIcon.setOnClickListener(this);
		clearNickNameIcon.setOnClickListener(this);
		clearRealnameIcon.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		userPhotoLayout.setOnClickListener(this);

		accountInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		nickNameInput.addTextChangedListener(this);
		realNameInput.addTextChangedListener(this);

		findViewById(R.id.register_back).setOnClickListener(this);
		findViewById(R.id.layout_birthday).setOnClickListener(this);
		findViewById(R.id.layout_height).setOnClickListener(this);
		findViewById(R.id.layout_region).setOnClickListener(this);
		findViewById(R.id.layout_marriage).setOnClickListener(this);
		findViewById(R.id.layout_self_estimation).setOnClickListener(this);
		findViewById(R.id.layout_degree).setOnClickListener(this);
		findViewById(R.id.layout_income).setOnClickListener(this);
		findViewById(R.id.profile_modify_baselayout_occupation).setOnClickListener(this);

		commitButton = (Button) findViewById(R.id.register_commit);
		commitButton.setOnClickListener(this);
		accountBindButton = (Button) findViewById(R.id.account_bind);
		accountBindButton.setOnClickListener(this);

		alipayAccountText = (TextView) findViewById(R.id.tv_alipay_account_display);
		notBaiheAccountRadio = (RadioButton) findViewById(R.id.not_baihe_account);
		hasBaiheAccountRadio = (RadioButton) findViewById(R.id.has_baihe_account);
		alipayPasswordText = ((TextView) findViewById(R.id.tv_register_password_alipay));
		// Both radio listeners are registered before the check() calls below, so those calls
		// notify ModifyAccountRadioListener just as a user tap would.
		sexGroup.setOnCheckedChangeListener(new SexRadioListener2(this, (byte) 0));
		hasAccountGroup.setOnCheckedChangeListener(new ModifyAccountRadioListener(this, (byte) 0));
		// When a profile is cached, interests and the four profile items start from its notice,
		// with list brackets and quotes removed. Without a cached profile they stay null.
		if (null != BaiheApplication.profileCache.getProfile()) {
			UserNotice notice = BaiheApplication.profileCache.getProfile().getNotice();
			interests = cleanOrDefault(notice.getDescription(), "");
			profileItem1 = cleanOrDefault(notice.getDateTime(), "");
			profileItem2 = cleanOrDefault(notice.getStatus(), "");
			profileItem3 = cleanOrDefault(notice.getImageUrl(), "");
			profileItem4 = cleanOrDefault(notice.getTitle(), "");
		}
		// The check code is the sum of two random digits. For 3 and 4 the view shows 3+4= and
		// checkAnswer holds "7".
		int[] result = CheckCodeUtil.randomDigits();
		checkAnswer = "" + (result[0] + result[1]);
		checkCodeView.setCode(result[0] + "+" + result[1] + "=");
		checkCodeView.refresh();
		preferences = getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);
		requestHelper = new AsyncRequestController();

		Intent loginIntent = getIntent();
		fromChannel = loginIntent.getStringExtra("from_channel");
		// No from_channel extra means a new registration, so the account-type choice is hidden and
		// forced to the new-profile form. Any channel value shows the choice, preselects binding
		// and hides the welcome text.
		if (null == fromChannel) { // 注册新账号
			hasAccountGroup.setVisibility(View.GONE);
			hasAccountGroup.check(R.id.not_baihe_account);
		} else {
			hasAccountGroup.setVisibility(View.VISIBLE);
			hasAccountGroup.check(R.id.has_baihe_account);
			welcomeText.setVisibility(View.GONE);
		}
		if (fromChannel != null && fromChannel.equals("QQ")) {
			// QQ登录返回数据
			oauthToken = loginIntent.getStringExtra("qq_oauth_token");
			openId = loginIntent.getStringExtra("qq_openid");
		} else if (fromChannel != null && fromChannel.equals("weibo")) {
			oauthToken = loginIntent.getStringExtra("sina_oauth_token");
			oauthSecret = loginIntent.getStringExtra("sina_oauth_secret");
			openId = loginIntent.getStringExtra("sina_user_id");
		} else if (fromChannel != null && fromChannel.equals("alipay")) { // 支付宝登录
			alipayUserInfo = (AlipayUserInfo) loginIntent.getSerializableExtra("alipayUserInfo");

			alipayAccountText.setVisibility(View.VISIBLE);
			// The emailUser flag is checked before mobileUser, so a user flagged as both gets the
			// email. A mobile user's label shows the email when one exists, but the bind field
			// always gets the mobile. With neither flag the fill-in form is shown instead.
			if (alipayUserInfo.emailUser.equals("1")) {
				alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				baiheAccountInput.setText(alipayUserInfo.email);
			} else if (alipayUserInfo.mobileUser.equals("1")) {
				if (!StringUtils.isEmpty(alipayUserInfo.email)) {
					alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				} else {
					alipayAccountText.setText("您的支付宝帐号为:" + alipayUserInfo.mobile);
				}
				baiheAccountInput.setText(alipayUserInfo.mobile);
			} else {
				showNotBaiheForm();
				hasAccountGroup.check(R.id.not_baihe_account);
			}
			// The labels are changed and the check-code row is hidden only for the alipay channel.
			accountBindButton.setText("下一步");
			notBaiheAccountRadio.setText("补全资料");
			hasBaiheAccountRadio.setText("帐户验证");
			checkCodeContainer.setVisibility(View.GONE);
			alipayPasswordText.setVisibility(View.VISIBLE);
			clearPasswordIcon.setVisibility(View.GONE);
			String alipayAuthMobile = preferences.getString("auth_mobile", null);
			refreshToken = preferences.getString("refresh_token", null);
			alipayUserId = preferences.getString("alipay_user_id", null);

			// The byte-length filter is applied only when the account falls back to the email,
			// which caps that field at 100 UTF-8 bytes.
			if (!StringUtils.isEmpty(alipayUserInfo.mobile)) {
				accountInput.setText(alipayUserInfo.mobile);

			} else {
				InputFilter filter = byteLengthFilter;
				accountInput.setFilters(new InputFilter[] { filter });
				accountInput.setText(alipayUserInfo.email); // 支付宝有email作为账号名
			}

			// The real name is copied only if it contains no character outside the range U+4E00 to
			// U+9FA5. A name with any Latin letter, digit or space is left out, and an empty name
			// passes and sets empty text.
			Pattern pat = Pattern.compile("[^\u4e00-\u9fa5]");
			Matcher mat = pat.matcher(alipayUserInfo.realName);
			boolean i = !mat.find();
			if (i) {
				realNameInput.setText(alipayUserInfo.realName);
			}
			// A fixed placeholder keeps the hidden password field non-empty for this channel.
			passwordInput.setText("000000"); // 密码不能为空
			passwordInput.setVisibility(View.GONE);

			// This runs last, so a previously stored auth mobile overrides the mobile or email
			// placed in both account fields above.
			if (!StringUtils.isEmpty(alipayAuthMobile)) {
				accountInput.setText(alipayAuthMobile);
				baiheAccountInput.setText(alipayAuthMobile);
			}

		}

	}

	// 已有内容与新输入内容合计不超过100个UTF-8字节
	InputFilter byteLengthFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				if (dest.toString().getBytes("UTF-8").length + source.toString().getBytes("UTF-8").length > 100) {
					source = "";
				} else if (source.length() <= 0 && dend - dstart > 0) {
					source = "";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				source = "";
			}
			return source;
		}
	};

	/**
	 * Picker dialogs are given their own ids, and the request chain reuses its request numbers, so
	 * one switch both stores picker results and moves submission forward step by step.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 5:
				degreeCode = MultiChoiceDialogs.applyKeyMessage(message, degreeText);
				break;
			case 4:
				marriageCode = MultiChoiceDialogs.applyKeyMessage(message, marriageText);
				break;
			case 36:
				interests = MultiChoiceDialogs.applyTextMessage(message, lifeStyleInterestText);
				break;
			case 25:
				selfEstimationCode = MultiChoiceDialogs.applyValueMessage(message, selfEstimationText);
				break;
			case 2:
				heightCode = MultiChoiceDialogs.applyKeyMessage(message, heightText);
				break;
			case 6:
				incomeCode = MultiChoiceDialogs.applyKeyMessage(message, incomeText);
				break;

			// The value from applyChoiceMessage is parsed and shifted up by one, so "0" is stored
			// as "1". A non-numeric value would make parseInt throw here.
			case 24:
				String code = SingleChoiceDialogs.applyChoiceMessage(message, occupationText, ModifyActivity.this);
				int _code = Integer.parseInt(code) + 1;
				occupationId = _code + "";
				break;
			// When arg1 is 0 this sends request 179 with the nickname, height, self-evaluation,
			// income and occupation values, in that order; any other arg1 ends the chain and
			// re-enables commit.
			case 0:
				if (message.arg1 == 0) { // success
					requestHelper.executeRequest(ModifyActivity.this, 179, new String[] { nickname, heightCode, selfEstimationCode, incomeCode,
							occupationId }, handler);
				} else { // error
					commitButton.setEnabled(true);
				}
				break;
			// Any 179 message sends request 1 with no arguments, without checking arg1.
			case 179:
				requestHelper.executeRequest(ModifyActivity.this, 1, new String[] {}, handler);
				break;
			// When arg1 is 0 the profile is saved with a fixed first element "3", followed by
			// interests and the four items from onCreate. Any other arg1 re-enables commit and
			// reports that the phone number is already registered.
			case 159:
				if (message.arg1 == 0) { // success
					ProfileSaver.getInstance().saveProfile(ModifyActivity.this, handler, new String[] { "3", interests, profileItem1, profileItem2, profileItem3, profileItem4 });
				} else {
					commitButton.setEnabled(true);
					CommonUtils.showShortToast("手机号已经注册，请尝试更换", ModifyActivity.this);
				}
				break;
			case 32515: // 网络异常
				CommonUtils.showLongToast((Context) ModifyActivity.this, "网络异常，请稍后重试");
				break;
			// The last step. The returned profile replaces the cached one, a non-empty nickname is
			// passed to setProfile_percent, and the photo screen opens with a "flag" extra while
			// this activity finishes.
			case 1:
				userProfile = (UserProfile) message.obj;
				BaiheApplication.profileCache.setProfile(userProfile);
				if (!"".equals(userProfile.getNickname())) {
					BaiheApplication.getCurrentUser().setProfile_percent(userProfile.getNickname());
				}

				Intent intent = new Intent(ModifyActivity.this, ProfileMyphotoActivity.class);
				intent.putExtra("flag", "flag");
				startActivity(intent);
				finish();

				break;
			}
		}

	};

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// Any year whose decimal form is not four digits is rejected before anything is
			// stored.
			if ((year + "").length() != 4) {
				CommonUtils.showShortToast("获取年份不正确，请重试", getApplicationContext());
				return;
			}
			StringBuilder sp = new StringBuilder(32);
			// The shown text is not padded while the stored value is. DatePicker months count from
			// zero, so year 1990, month 2 and day 5 show 1990-3-5 and store 1990-03-05.
			sp.append(year).append("-").append(month + 1).append("-").append(day);
			// 时间区间判断
			Calendar week = Calendar.getInstance();
			week.setTime(new Date(year, month + 1, day));
			Calendar lowerLimit = Calendar.getInstance();
			lowerLimit.setTime(new Date(1941, 1, 1));
			Calendar upperLimit = Calendar.getInstance();
			upperLimit.setTime(new Date(1995, 12, 31));
			// A date outside the range is clamped: both the shown and stored birthday are set to
			// the bound, a toast names it, and the method returns before the padded value is
			// built.
			if (week.before(lowerLimit)) {
				birthday = "1941-01-01";
				birthdayText.setText("1941-1-1");
				CommonUtils.showShortToast("最小日期为:1941-01-01", getApplicationContext());
				return;
			} else if (week.after(upperLimit)) {
				birthday = "1995-12-31";
				birthdayText.setText("1995-12-31");
				CommonUtils.showShortToast("最大日期为:1995-12-31", getApplicationContext());
				return;
			}
			birthdayText.setText(sp.toString());

			StringBuilder sp1 = new StringBuilder(32);
			String f = (month + 1) <= 9 ? "0" + (month + 1) : "" + (month + 1);
			String d = day <= 9 ? "0" + day : "" + day;
			birthday = sp1.append(year).append("-").append(f).append("-").append(d).toString();

			String time = "设置后的时间:" + birthday;
			CommonUtils.placeholderA();

		}

	};

	/**
	 * Each id here matches a showDialog call in onClick. Each picker is given the handler and its
	 * own id, which is the value the handler switches on when it stores the result.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// The picker opens on 1988-06-15 (month 5 counts from zero), the same date as the
			// birthday field default.
			Dialog dialog = new DatePickerDialog(this, dateSetListener, 1988, 5, 15);
			return dialog;
		case 2:
			Dialog alertDialog0 = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的身高", "170厘米", R.array.height_array_key, R.array.height_array, handler, 2, this);
			return alertDialog0;
		case 36:
			Dialog alertLifeStyleInterestDialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你的兴趣爱好", R.array.life_interest, this, handler, 36,
					lifeStyleInterestText);
			return alertLifeStyleInterestDialog;
		case 4:
			Dialog alertDialog1 = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的婚姻状况", "未婚", R.array.marriage_array_key, R.array.marriage_array, handler, 4,
					this);
			return alertDialog1;
		case 25:
			Dialog alertDialog10 = MultiChoiceDialogs.createSingleChoiceDialog("自我评价", "幽默", R.array.self_estimation_array_key, R.array.self_estimation_array, handler,
					25, this);
			return alertDialog10;
		case 5:
			Dialog alertDialog4 = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的学历状况", "本科", R.array.degree_array_key, R.array.degree_array, handler, 5, this);
			return alertDialog4;
		case 24:
			Dialog alertDialog5 = SingleChoiceDialogs.createChoiceDialog("请选择你的职业职务", R.array.profile_occupation, this, handler, 24,
					occupationText.getText().toString());
			return alertDialog5;
		case 6:
			Dialog alertDialog3 = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的收入状况", "4000-5000", R.array.income_array_key, R.array.income_array, handler, 6,
					this);
			return alertDialog3;
		case 3:
			// Both entries are empty, so the province spinner has no matching preset and the city
			// listener gets an empty preset.
			String[] _ar = new String[] { "", "" };

			LayoutInflater lif = getLayoutInflater();
			View regionDialog = lif.inflate(R.layout.register_region_dialog, (ViewGroup) findViewById(R.layout.register_region_dialog));
			final Spinner provinceSp = (Spinner) regionDialog.findViewById(R.id.provinces);
			final Spinner citySp = (Spinner) regionDialog.findViewById(R.id.citys);
			ArrayAdapter<Object> provinceSpAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, RegionData.provinceCities.keySet().toArray());
			provinceSpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinceSp.setOnItemSelectedListener(new ProvinceSpinnerListener(this, citySp, provinceSp, _ar[1]));
			provinceSp.setAdapter(provinceSpAdapter);
			provinceSp.setSelection(provinceSpAdapter.getPosition(_ar[0]));

			AlertDialog al = new AlertDialog.Builder(new ContextThemeWrapper(this, com.eltanix.R.style.AlertDialogSayhi)).setTitle("请选择你的所在地区").setView(regionDialog)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The fallback covers a region that comes out as only a comma. The
							// code lookup uses "中国" as the country, and any exception resets
							// regionCode to 861101, the field's default.
							String province = provinceSp.getSelectedItem().toString();
							String city = citySp.getSelectedItem().toString();
							String region = province + "," + city;
							if ("".equals(region) || ",".equals(region)) {
								region = "北京市,东城区";
							}
							regionText.setText(region);
							PhoneCodeProvider codeProvider;
							try {
								codeProvider = new PhoneCodeProvider(getApplicationContext());
								regionCode = codeProvider.queryCodeByKey("中国", province, city);
							} catch (Exception e) {
								regionCode = "861101";
								e.printStackTrace();
							}

							String logM = "---city----->" + regionCode;
							CommonUtils.placeholderA();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();

			return al;
		// A non-cancelable notice whose only button closes it.
		case 100:
			Dialog alertDialog2 = new AlertDialog.Builder(this).setMessage("手机号已注册，请尝试更换").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).create();
			return alertDialog2;

		default:
			// Ids that are not listed are passed on to the Activity default.
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Left empty because all field checks run in afterTextChanged, once the edit is complete.
	 */
	@Override
	public void onTextChanged(CharSequence source, int start, int before, int count) {

	}

}
