/*
 * Collects sign-up details for a new account, or credentials for binding an existing one after a
 * QQ, Weibo or Alipay sign-in, and drives registration through request callbacks on one shared
 * handler. On commit the form is checked locally, then request 13 checks the mobile number; when
 * its reply reports arg1 0, request 0 sends the full profile, with a parameter array that depends
 * on the channel. A LoginResult reply with user status 0 is stored on the application and in the
 * per-user database, and message 16 is posted 200 ms later. Message 16 saves the login, opens the
 * photo profile screen, finishes this screen and, if a cropped avatar exists, starts upload
 * request 3. Picker dialogs post their choice back through the same handler, using the dialog id
 * as the message code.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import com.eltanix.ScreenUtil;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.checkcode.CheckCodeUtil;
import com.eltanix.checkcode.CheckDisplay;
import com.eltanix.checkcode.CheckView;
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
import com.j256.ormlite.dao.Dao;
import com.umeng.a.a_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private static String TAG = "RegisterActivity";
	TextView birthdayView;
	TextView heightView;
	TextView regionView;
	TextView marriageView;
	TextView degreeView;
	TextView incomeView;
	TextView selfEvaluationView;
	TextView alipayAccountDisplay;
	private TextView welcomeView;
	
	/**
	 * Same code that case 13 and the region dialog fall back to when no city code is available.
	 */
	String cityCode = "861101";
	String mobile;
	String password;
	String nickname;
	String latitude;
	String longitude;
	String introduction = "等待，只为与你相遇，从相识、相爱、到遥远的未来。夕阳下，携手一起慢慢变老。";
	/**
	 * Gender code sent at index 6 of the registration array; commit rejects the value "6" as no
	 * gender chosen.
	 */
	String gender = "1";
	private String checkAnswer;
	String marriageCode = "1";
	String degreeCode = "5";
	String incomeCode = "4";
	String selfEvaluation = "幽默";
	String height = "170";
	/**
	 * Matches the date picker's initial value of 1988, month index 5, day 15, so the shown and
	 * stored defaults agree.
	 */
	String birthday = "1988-06-15";
	/**
	 * Kept in step with their fields by afterTextChanged; commit reads accountFilled and
	 * nicknameFilled before it looks at the text itself. realNameFilled is updated the same way.
	 */
	private boolean nicknameFilled = false;
	private boolean accountFilled = false;
	private boolean realNameFilled = false;
	
	String oauthToken;
	String sinaSecret;
	String openId;
	/**
	 * Sent at index 13 of every registration array.
	 */
	String registerType = "1";
	String realName;
	/**
	 * Read from the "from_channel" extra; "QQ", "weibo" and "alipay" pick the extra parameters and
	 * login path, and null means a plain phone sign-up.
	 */
	String fromChannel;
	
	/**
	 * One controller serves requests 13, 0 and 3, and each one replies to handler with the request
	 * code as msg.what.
	 */
	AsyncRequestController uploader;
	View loadingView;
	private CheckDisplay checkView;
	private EditText checkEditText;
	private LinearLayout checkViewParent;
	SharedPreferences preferences;
	private Button commitButton;
	private Button accountBindButton;
	private RadioButton notBaiheAccountRadio;
	private RadioButton hasBaiheAccountRadio;
	private RadioGroup accountTypeGroup;
	AlipayUserInfo alipayUserInfo;
	String alipayUserId;
	private TextView alipayPasswordView;
	String refreshToken;

	ScrollView notBaiheAccountLayout;
	LinearLayout hasBaiheAccountLayout;
	/**
	 * avatarUploaded becomes true only after avatarBitmap has been assigned in the crop result, so
	 * case 16 can read the bitmap's size once the flag is set.
	 */
	Bitmap avatarBitmap;
	boolean avatarUploaded;
	/**
	 * Passed to saveLogin as the remember-login choice; nothing on this screen changes it.
	 */
	boolean autoLogin = true;
	EditText accountEdit;
	EditText passwordEdit;
	EditText baiheAccountEdit;
	private EditText baihePasswordEdit;
	private EditText nicknameEdit;
	private EditText realNameEdit;
	private EditText introductionEdit;
	private TextView protocolText;
	private CheckBox agreeCheckBox;
	private ImageView clearAccountIcon;
	private ImageView clearPasswordIcon;
	private ImageView clearNicknameIcon;
	private ImageView clearRealNameIcon;
	private RelativeLayout userPhotoLayout;
	private RadioGroup sexGroup;

	/**
	 * Runs on the main thread, so each branch may touch views directly. Request replies, delayed
	 * self-posts and picker selections all arrive here, keyed by msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			int resultInt = -1;

			super.handleMessage(msg);
			switch (msg.what) {
			case 13:
				
				// arg1 0 means the number may be used, and 12 means it is already registered; any
				// other value shows a server error toast.
				resultInt = msg.arg1;
				if (resultInt == 0) {
					// onCreate sets cityCode from an intent extra, which may be null, so it is
					// reset before being sent at index 9.
					if (cityCode==null||cityCode.length()==0) {
						cityCode="861101";
					}
					// Array layout by channel: the 16 shared fields come first, then QQ and Weibo
					// add channel, token, secret (null for QQ) and openId for 20 entries. Alipay
					// adds channel, user id and refresh token for 19, and the plain path sends
					// only the 16.
					if (fromChannel != null && fromChannel.equals("QQ")) {
						uploader.executeRequest(RegisterActivity.this,
								0,
								new String[] { mobile, password, nickname,
										marriageCode, degreeCode, incomeCode,
										gender, birthday, height, cityCode,
										introduction, latitude, longitude,
										registerType, realName, selfEvaluation,
										fromChannel, oauthToken, null,
										openId },
								// callback
								handler);
					} else if (fromChannel != null && fromChannel.equals("weibo")) {
						uploader.executeRequest(RegisterActivity.this,
								0,
								new String[] { mobile, password, nickname,
										marriageCode, degreeCode, incomeCode,
										gender, birthday, height, cityCode,
										introduction, latitude, longitude,
										registerType, realName, selfEvaluation,
										fromChannel, oauthToken, sinaSecret,
										openId },
								// callback
								handler);
					} else if (fromChannel != null && fromChannel.equals("alipay")) {
						uploader.executeRequest(RegisterActivity.this,
								0,
								new String[] { mobile, password, nickname,
										marriageCode, degreeCode, incomeCode,
										gender, birthday, height, cityCode,
										introduction, latitude, longitude,
										registerType, realName, selfEvaluation,
										fromChannel,
										alipayUserId,
										refreshToken},
								// callback
								handler);
					} else {
						//通用方式
						uploader.executeRequest(RegisterActivity.this,
								0,
								new String[] { mobile, password, nickname,
										marriageCode, degreeCode, incomeCode,
										gender, birthday, height, cityCode,
										introduction, latitude, longitude,
										registerType, realName, selfEvaluation },
								// callback
								handler);
					}
				} else if (resultInt == 12) {
					// 此处为弹出注册手机号码错误
					showDialog(100);
					// For Alipay the account field was prefilled from the Alipay profile and the
					// password field is hidden, so both keep their values.
					if (fromChannel == null || !fromChannel.equals("alipay")) {
						accountEdit.setText("");
						passwordEdit.setText("");
					}
					
				} else {
					CommonUtils.showShortToast("服务器异常",
							getApplicationContext());
				}

				break;

			// Clears the account and password fields and hides the spinner; the OK button of
			// dialog 100 also hides it.
			case 100:
				//弹出注册手机号码错误
				showDialog(100);
				if (loadingView != null
						&& loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
				accountEdit.setText("");
				passwordEdit.setText("");
				break;

			case 16:
				if (loadingView != null
						&& loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
				// Both finish calls run before the avatar upload is queued. The upload still takes
				// place, because the handler and uploader outlive the finished screen.
				registerAndEnterProfile(RegisterActivity.this, mobile, password, autoLogin);
				finish();
				
				// 上传头像
				if (avatarUploaded) {
					CommonUtils.showShortToast("开始上传图片",
							getApplicationContext());
					// Sends the saved PNG path plus the bitmap height and width; the reply comes
					// back as case 3.
					uploader.executeRequest(RegisterActivity.this,
							3, new String[] {
									AppConfig.avatarPath,
									String.valueOf(avatarBitmap.getHeight()),
									String.valueOf(avatarBitmap.getWidth()) },
							handler);
				}
				
				break;
				
			case 0:
				Object objResult = msg.obj;
				if (objResult instanceof LoginResult) {
					LoginResult loginResult = (LoginResult) objResult;
					// Only user status 0 continues; for any other status the result is stored on
					// the application and the flow stops here.
					int usersstatus = loginResult.getUserstatus();
					
					BaiheApplication.setLoginResult(loginResult);
					switch (usersstatus) {
					case 0:
						// The uid comes from the login result that was stored one line above, so
						// getCurrentUser must be called after setLoginResult.
						ScreenUtil.saveUid(preferences.edit(), BaiheApplication.getCurrentUser().getUid());
						try {
							// Opens the database for this uid and keeps it as the application-wide
							// helper; registerAndEnterProfile later replaces it with a new one for
							// the same uid.
							Dao loginResultDao = (BaiheApplication.databaseHelper = new DatabaseHelper(
									RegisterActivity.this, BaiheApplication.getCurrentUser().getUid())).getLoginResultDao();
							// Deletes every stored LoginResult row before inserting the new one,
							// so the table holds a single row; a SQLException is logged and does
							// not stop message 16.
							loginResultDao.delete(loginResultDao
									.queryForAll());
							loginResultDao.create(loginResult);

						} catch (SQLException e) {
							e.printStackTrace();
						}
						// The 200 ms delay lets the database work finish before the screen switch
						// in case 16.
						Message message = new Message();
						message.what = 16;
						handler.sendMessageDelayed(message, 200);						
						
						break;
					}
				} else {
					if (objResult instanceof String) {
						CommonUtils.showShortToast((String) objResult,
								getApplicationContext());
					} else {
						CommonUtils.showShortToast("服务器异常", getApplicationContext());
					}
				}
				
				break;

			case 3:
				// The upload returns a string status: "1" means accepted for review, and "-1" to
				// "-3" are the format, no-image and not-logged-in errors. Other values show
				// nothing.
				String photoRetCode = (String) msg.obj;
				
				if (photoRetCode.equals("1")) {
					CommonUtils.showShortToast("图片上传成功,正在审核中...", 
							getApplicationContext());
				} else if (photoRetCode.equals("-1")) {
					CommonUtils.showShortToast("图片格式不符合要求", 
							getApplicationContext());
				} else if (photoRetCode.equals("-2")) {
					CommonUtils.showShortToast("您没有选择要上传的头像", 
							getApplicationContext());
				} else if (photoRetCode.equals("-3")) {
					CommonUtils.showShortToast("请登录后在上传图片", 
							getApplicationContext());
				}
				break;

			// 注册-身高选择
			case 2:
				// Each picker case stores the key code the dialog returns and lets the helper
				// update the label; for example, choosing the height item "170厘米" would store its
				// matching key from height_array_key.
				height = MultiChoiceDialogs.applyKeyMessage(msg, heightView);
				break;

			// 注册-婚姻状况选择
			case 4:
				// 保存按钮的handler回调处理方法
				marriageCode = MultiChoiceDialogs.applyKeyMessage(msg, marriageView);
				break;

			// 注册-学位
			case 5:
				degreeCode = MultiChoiceDialogs.applyKeyMessage(msg, degreeView);
				break;

			// 注册-自我评价
			case 25:
				// Unlike the other pickers, this stores the displayed value and not a key code.
				selfEvaluation = MultiChoiceDialogs.applyValueMessage(msg, selfEvaluationView);
				break;

			// 注册-月收入选择
			case 6:
				incomeCode = MultiChoiceDialogs.applyKeyMessage(msg, incomeView);
				break;

			// Error message from the bind helpers: shows the text when there is one and hides the
			// spinner either way.
			case 102:
				if (msg.obj != null) {
					CommonUtils.showShortToast((String) msg.obj,RegisterActivity.this);
				}
				if (loadingView != null
						&& loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
				break;
				
			// Hides the spinner and shows a long timeout toast.
			case 10066329:
				
				if (loadingView != null
						&& loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
				
				CommonUtils.showLongToast(RegisterActivity.this, "登录超时");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Blocks any insert that would push the UTF-8 byte count of the existing text plus the
	 * inserted text above 100. Example: 3 ASCII bytes already present plus 33 CJK characters (99
	 * bytes) gives 102, so the insert is dropped. Deletions pass through because their source is
	 * empty and an empty result keeps them. If the encoding lookup throws, the input is blocked.
	 */
	InputFilter lengthFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				if (dest.toString().getBytes("UTF-8").length + source.toString().getBytes("UTF-8").length > 100){
					return "";
				} else {
					if (source.length() > 0 || dend - dstart <= 0){
						return source;
					} else {
						return "";
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return "";
		}
	};
	/**
	 * 
	 * 完成注册数据到数据库的保存，并进入头像资料页面
	 * @param activity 源页面activity对象
	 * @param mobile 用户手机号码
	 * @param password 用户密码
	 * @param autoLogin 是否自动登录
	 */
	public static void registerAndEnterProfile(Activity activity, String mobile, String password, boolean autoLogin) {
		// Creates the per-user database helper before initUserDb and saveLogin because both use
		// that helper. A SQLException skips the remaining saves, but the register flag is still
		// set and navigation still happens.
		try {
			//开始保存注册信息
			BaiheApplication.databaseHelper = new DatabaseHelper(activity,BaiheApplication.getCurrentUser().getUid());
			BaiheApplication.initUserDb();
			
			BaiheApplication.databaseHelper.saveLogin(mobile, password, BaiheApplication.getCurrentUser().getUid(), autoLogin);
			
			ScreenUtil.saveUid(AppConfig.getPreferences().edit(), 
					BaiheApplication.getCurrentUser().getUid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//手机注册登陆标志位
		ScreenUtil.putFlag(AppConfig.registerFlag, true);
		//跳到资料选择界面，标志位从这里传入
		Intent intent = new Intent(activity, ProfileMyphotoActivity.class);
		// The "flag" extra tells the profile photo screen that it was opened from registration.
		intent.putExtra("flag", "flag");
		activity.startActivity(intent);
		// Finishes the activity passed in, so callers outside this class leave their own screen as
		// well.
		activity.finish();
		
	}
	
	 /**
	  * Shows the new-account form and hides the bind form; used when an Alipay profile has no
	  * member email or mobile.
	  */
	 final void showNotBaiheAccountLayout() {
		notBaiheAccountLayout.setVisibility(View.VISIBLE);
		hasBaiheAccountLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示已有账户的布局
	 */
	void showHasBaiheAccountLayout() {
		notBaiheAccountLayout.setVisibility(View.GONE);
		hasBaiheAccountLayout.setVisibility(View.VISIBLE);
	}

	/** Hides the Alipay account and password tip shown for an Alipay sign-in. */
	void hideAlipayInfo() {
		alipayAccountDisplay.setVisibility(View.GONE);
		alipayPasswordView.setVisibility(View.GONE);
	}

	/**
	 * 用支付宝用户信息填写手机号输入框，优先使用mobile
	 */
	void fillAccountFromAlipay() {
		// Uses the Alipay mobile when present, otherwise the email.
		if (!StringUtils.isEmpty(alipayUserInfo.mobile)) {
			accountEdit.setText(alipayUserInfo.mobile);
		} else {
			accountEdit.setText(alipayUserInfo.email);
		}
	}

	/**
	 * 
	 * 联网时显示加载界面
	 * 
	 * @param buttonView
	 */
	private void showViewIfOnline(View buttonView) {
		// Shows the view only while the network check reports a connection; offline, the request
		// is still made but no spinner is shown.
		if (CommonUtils.refreshNetworkStatus(this)) {
			if (buttonView != null && buttonView.getVisibility() != View.VISIBLE) {
				buttonView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param src
	 * @return
	 */
	private static boolean isEmpty(String src) {
		// Whitespace counts as content, so " " is not empty.
		return src == null || src.length() == 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves four fields, so every change re-evaluates all of them whichever field
		// was edited.
		if (isEmpty(accountEdit.getText().toString())) {
			accountFilled = false;
			clearAccountIcon.setVisibility(View.GONE);
		} else {
			accountFilled = true;
			clearAccountIcon.setVisibility(View.VISIBLE);
		}
		if (isEmpty(passwordEdit.getText().toString())) {
			clearPasswordIcon.setVisibility(View.GONE);
		} else {
			// Equivalent to fromChannel not being "alipay"; in the Alipay flow the password field
			// is hidden and its clear icon stays gone.
			if (fromChannel==null||(fromChannel!=null && !fromChannel.equals("alipay"))){
				clearPasswordIcon.setVisibility(View.VISIBLE);
			} 
		}
		if (isEmpty(nicknameEdit.getText().toString())) {
			nicknameFilled = false;
			clearNicknameIcon.setVisibility(View.GONE);
		} else {
			nicknameFilled = true;
			clearNicknameIcon.setVisibility(View.VISIBLE);
		}
		if (isEmpty(realNameEdit.getText().toString())) {
			realNameFilled = false;
			clearRealNameIcon.setVisibility(View.GONE);
		} else {
			realNameFilled = true;
			clearRealNameIcon.setVisibility(View.VISIBLE);
		}
	}
	
	//接收到PIC activity 消息的响应
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap resultBitmap;
		Intent intent;
		String path;
		String filePath;
		// Request codes: 0 is a gallery pick, 1 a camera shot and 17 the cropper's result. Both 0
		// and 1 feed into the cropper, so the avatar is set only in case 17.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case 0:
				if (data != null) {
					Uri uri = null;
					intent = new Intent(RegisterActivity.this, CropActivity.class);
					uri = data.getData();
					intent.setData(uri);
					startActivityForResult(intent, 17);
				}
				break;
			// 如果是调用相机拍照时
			case 1:
				// Screen metrics limit the decoded size of the camera image so that a
				// full-resolution photo is not loaded.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				Bitmap bitmap = null;
				Uri tempUri = null;
				try {
					path = AppConfig.imageDir;
					filePath = path + "/" + "temp.jpg";
					// The camera writes to temp.jpg under AppConfig.imageDir; inserting it into
					// MediaStore gives a content Uri that the cropper can open.
					bitmap = FileUtils.decodeScaledBitmap(filePath, dm);
					String tempName = MediaStore.Images.Media.insertImage(
							getContentResolver(), bitmap, null, null);
					tempUri = Uri.parse(tempName);
				} catch (IOException e) {
					e.printStackTrace();
				} 
				intent = new Intent(RegisterActivity.this, CropActivity.class);
				intent.setData(tempUri);
				startActivityForResult(intent, 17);
				break;
			// 接收到Crop Activity传回的消息
			case 17:
				if (data != null) {
					// The cropper returns a file path, which is decoded again at screen size
					// before use.
					path = data.getStringExtra("path");
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					try {
						resultBitmap = FileUtils.decodeScaledBitmap(path,
								displayMetrics);
						// The bitmap, the background and the flag are set together, and the PNG is
						// saved to AppConfig.avatarPath, the same path that upload request 3
						// sends. Any failure clears the flag so no upload starts.
						avatarBitmap = resultBitmap;
						userPhotoLayout.setBackgroundDrawable(new BitmapDrawable(resultBitmap));
						avatarUploaded = true;
						// 保存图片到存储卡
						CommonUtils.saveBitmapPng(resultBitmap, AppConfig.avatarPath);
					} catch (Exception e) {
						// 头像处理失败
						avatarUploaded = false;
						resultBitmap = null;
						e.printStackTrace();
					}
				}
				break;
			}
		}

	}
	
	@Override
	public void onClick(View v) {
		boolean isInvalid = false;
		
		// Handles the back button, the clear icons, the picker rows (each opening a dialog whose
		// id matches its handler code), the photo popup, the terms link, binding and commit.
		switch (v.getId()) {
		case R.id.register_back:
			//实现InputMethodManager对象，hideSoftInputFromWindow实现输入法的隐藏
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View focusedView = getCurrentFocus();
			if (focusedView != null) {
				imm.hideSoftInputFromWindow(focusedView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;

		case R.id.clear_account:
			accountEdit.setText("");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		case R.id.clear_nickname:
			nicknameEdit.setText("");
			break;
		case R.id.clear_realname:
			realNameEdit.setText("");
			break;
		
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
		case R.id.layout_degree:
			showDialog(5);
			break;
		case R.id.layout_income:
			showDialog(6);
			break;
			
		case R.id.layout_self_estimation:
			showDialog(25);
			break;
		case R.id.register_user_photo:
			CommonUtils.hideKeyboard(RegisterActivity.this);
			CommonUtils.showPhotoPopup(RegisterActivity.this, "上传头像");
			break;

		case R.id.register_protol:
			Intent intent = new Intent(this,BaiheProtocolActivity.class);
			startActivity(intent);
			
			break;
			
		case R.id.account_bind:
			
			// Clears the stored cookie flag before either login so the next request does not rely
			// on an earlier session.
			AppConfig.getPreferences().edit().putBoolean("baihe_cookie_isset", false).commit();
			isInvalid = false;
			
			mobile = baiheAccountEdit.getText().toString();
			password = baihePasswordEdit.getText().toString();
			
			if (isEmpty(mobile)) {
			isInvalid = true;
			CommonUtils.showResToast(R.string.register_account_no_data, getApplicationContext());
			} else if (isEmpty(password)) {
				isInvalid = true;
				CommonUtils.showResToast(R.string.register_password_no_data, getApplicationContext());
			} else {
				// Accepts an 11-digit number starting with 1; for example "13800000000" passes,
				// while "+8613800000000" fails because matches() needs the whole string.
				Pattern pmobile = Pattern.compile("1[0-9]{10}");
				Matcher check_Reg_Mobile = pmobile.matcher(mobile);
				
				String eMail = "^((([_a-zA-Z0-9\\-]{3,})+(\\.[_a-zA-Z0-9\\-]*)*@[a-zA-Z0-9\\-]+([\\.][a-zA-Z0-9\\-]+)+))$";
				Pattern pemail = Pattern.compile(eMail);
				Matcher check_Reg_EMail = pemail.matcher(mobile);
				
				if (!check_Reg_Mobile.matches() && !check_Reg_EMail.matches()){
					isInvalid = true;
					CommonUtils.showResToast(R.string.register_account_input_error, getApplicationContext());
				} else if (password.length() < 6) {
					isInvalid = true;
					CommonUtils.showResToast(R.string.register_password_length_error, getApplicationContext());
				}
			}
			
			if (!isInvalid) {
				// Offline, it shows a toast and stops without touching the spinner.
				if (!CommonUtils.refreshNetworkStatus(this)) {
					CommonUtils.showResToast(R.string.common_net_error, getApplicationContext());
					break;
				}
				
				//如果可以联网，则马上去请求绑定，得到绑定后用户的相关数据
				
				// 绑定已有账户
				String extra_channel = "extra_channel:" + fromChannel;
				CommonUtils.placeholderA();

				String curAndroidId = CommonUtils.getImei(RegisterActivity.this);
				// QQ and Weibo log in through LoginController with the current location and device
				// id; QQ passes null for the secret, the same as in its registration array. The
				// LoginController replies to handler.
				if (fromChannel!=null&&fromChannel.equals("QQ")){
					LoginController controller = LoginController.create(RegisterActivity.this,
							HttpWorkFactory.getInstance(), handler);
					controller.login(mobile, password,
							String.valueOf(AppConfig.getInstance().getLatitude()), 
							String.valueOf(AppConfig.getInstance().getLongitude()), 
							curAndroidId, fromChannel, oauthToken, 
							null, openId);
				} else if (fromChannel!=null&&fromChannel.equals("weibo")){
					LoginController controller = LoginController.create(RegisterActivity.this,
							HttpWorkFactory.getInstance(), handler);
					controller.login(mobile, password,
							String.valueOf(AppConfig.getInstance().getLatitude()), 
							String.valueOf(AppConfig.getInstance().getLongitude()), 
							curAndroidId, fromChannel, oauthToken, 
							sinaSecret, openId);
				} else if (fromChannel!=null&&fromChannel.equals("alipay")){
					
					// Only the Alipay path shows the spinner; the Alipay helper replies to
					// handler, including case 102 on error.
					showViewIfOnline(loadingView);
					
					AlipayAccountHelper.bindAlipayAccount(RegisterActivity.this, handler, mobile, password);
					
				}
				
			}
			
			break;
			
		case R.id.register_commit:
			// Quick checks on the watcher flags; the full validation below reads the field text
			// again.
			if (!accountFilled) {
				CommonUtils.showLongToast(this, "请输入手机号");
				break;
			} else if (!nicknameFilled) {
				CommonUtils.showLongToast(this, "请输入昵称");
				break;
			}
			
			
			a_2.b(RegisterActivity.this,"R_Revised_data_woman");
			// 重置cookie标志
			SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
			editor.putBoolean("baihe_cookie_isset", false);
			editor.commit();
			Log.d(TAG, "normalRegister ");
			
			// Copies the form into the fields that the registration array reads; password is not
			// read here and keeps the value from the intent.
			mobile = accountEdit.getText().toString();
			nickname = nicknameEdit.getText().toString();
			realName = realNameEdit.getText().toString();
			realName = "简单爱用户";
			// An empty introduction box keeps the default text instead of sending an empty string.
			if (!isEmpty(introductionEdit.getText().toString())) {
				introduction = introductionEdit.getText().toString();
			}
			latitude = String.valueOf(AppConfig.getInstance().getLatitude());
			longitude = String.valueOf(AppConfig.getInstance().getLongitude());
			
			mobile = accountEdit.getText().toString();
			
			boolean errorFlag = false;
			// 验证手机号是否已经输入
			if (isEmpty(mobile)) {
				CommonUtils.showResToast(R.string.register_account_no_data, getApplicationContext());
				errorFlag = true;
			} else {
				// 验证手机号码是否合法
				Pattern p = Pattern.compile("1[0-9]{10}");
				Matcher isMobile = p.matcher(mobile);
				if (!isMobile.matches()) {
					CommonUtils.showResToast(R.string.register_account_input_error, getApplicationContext());
					errorFlag = true;
				}
			}
			
			if (!errorFlag) {
				if (isEmpty(nickname)) {
					CommonUtils.showResToast(R.string.register_nickname_no_data, getApplicationContext());
					errorFlag = true;
				} else if (gender.equals("6")) {
					CommonUtils.showResToast(R.string.register_sex_no_data, getApplicationContext());
					errorFlag = true;
				} else {
					// Only the exact string "0.0", as produced by String.valueOf(0.0), becomes
					// "0"; other coordinates are sent as they are.
					if ("0.0".equals(longitude)) {
						longitude = "0";
					}
					if ("0.0".equals(latitude)) {
						latitude = "0";
					}
					
					Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]{2,6}");
					Matcher nameMatcher = p.matcher(realName);
					
					String myIntroduction = introductionEdit.getText().toString();
					// Empty is allowed, but a non-empty introduction must be at least 20
					// characters; for example, a 12-character text is rejected.
					if (!myIntroduction.equals("") && myIntroduction.length() < 20) {
						CommonUtils.showShortToast("自我介绍长度不能少于20个字",this);
						errorFlag = true;
					} else if (!agreeCheckBox.isChecked()) {
						CommonUtils.showShortToast("您还没有同意示例服务条款",this);
						errorFlag = true;
					}
				}
			} else {
				break;
			}

			if (!errorFlag) {
				showViewIfOnline(loadingView);
				// Only the mobile number goes out first; the full profile is sent once case 13
				// reports that the number is free.
				uploader.executeRequest(RegisterActivity.this, 
						13,
						new String[] { mobile }, 
						// callback
						handler);
			}
			break;
			
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.register);
		
		//拿到上一个Activity传过来的Intent
		Intent intent = getIntent();
		
		// These extras replace the field defaults and become null when absent, except gender, which
		// keeps its default. Later code depends on that: cityCode gets a fallback in case 13, but
		// birthday does not.
		birthday = intent.getStringExtra("birthday");
		cityCode = intent.getStringExtra("city");
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("password");
		if (intent.getStringExtra("gender") != null) {
			gender = intent.getStringExtra("gender");
		}
		
		checkView = (CheckView) findViewById(R.id.checkView);
		checkViewParent = (LinearLayout)findViewById(R.id.checkview_father);
		checkEditText = (EditText) findViewById(R.id.check_edittext);
		accountEdit = (EditText) findViewById(R.id.register_account);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        nicknameEdit = (EditText) findViewById(R.id.register_nick_name);
        realNameEdit = (EditText) findViewById(R.id.register_real_name);
        protocolText = (TextView) findViewById(R.id.register_protol);
        clearAccountIcon = (ImageView) findViewById(R.id.clear_account);
        clearPasswordIcon = (ImageView) findViewById(R.id.clear_password);
        clearNicknameIcon = (ImageView) findViewById(R.id.clear_nickname);
        clearRealNameIcon = (ImageView) findViewById(R.id.clear_realname);
        userPhotoLayout = (RelativeLayout) findViewById(R.id.register_user_photo);

        sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
        accountTypeGroup = (RadioGroup) findViewById(R.id.is_has_account_group);
        birthdayView = (TextView) findViewById(R.id.register_info_birthday);
        heightView = (TextView) findViewById(R.id.register_info_height);
        regionView =(TextView) findViewById(R.id.register_info_region);
        marriageView = (TextView) findViewById(R.id.register_info_marriage);
        degreeView = (TextView) findViewById(R.id.register_info_degree);
        selfEvaluationView = (TextView) findViewById(R.id.register_info_self_estimation);
        incomeView = (TextView) findViewById(R.id.register_info_income);
        welcomeView = (TextView) findViewById(R.id.register_welcome);
        
        
        notBaiheAccountLayout = (ScrollView) findViewById(R.id.layout_register_not_baihe_account);
        hasBaiheAccountLayout = (LinearLayout) findViewById(R.id.layout_register_has_baihe_account);
        
        introductionEdit = (EditText) findViewById(R.id.register_introduction);
        // The default introduction fills the box with the cursor at the end; commit sends whatever
        // the box then holds.
        introductionEdit.setText(introduction);
       
        //光标置于末尾
        introductionEdit.setSelection(introduction.length());
        
        // 编辑账号框信息
        baiheAccountEdit = (EditText) findViewById(R.id.baihe_account);
        // 编辑密码框信息
        baihePasswordEdit = (EditText) findViewById(R.id.baihe_password);
        
        agreeCheckBox = (CheckBox) findViewById(R.id.register_isAgree);
        //初始化加载框
        loadingView = findViewById(R.id.view_loading);
    	
        clearAccountIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        clearNicknameIcon.setOnClickListener(this);
        clearRealNameIcon.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        userPhotoLayout.setOnClickListener(this);
        
        // The watchers are attached before the nickname is prefilled, so afterTextChanged sets
        // nicknameFilled to true at once and commit does not reject the default name.
        accountEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        nicknameEdit.addTextChangedListener(this);
        realNameEdit.addTextChangedListener(this);
        nicknameEdit.setText("普通用户");
        findViewById(R.id.register_back).setOnClickListener(this);
        findViewById(R.id.layout_birthday).setOnClickListener(this);
        findViewById(R.id.layout_height).setOnClickListener(this);
        findViewById(R.id.layout_region).setOnClickListener(this);
        findViewById(R.id.layout_marriage).setOnClickListener(this);
        findViewById(R.id.layout_self_estimation).setOnClickListener(this);
        findViewById(R.id.layout_degree).setOnClickListener(this);
        findViewById(R.id.layout_income).setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.register_commit);
        commitButton.setOnClickListener(this);
        accountBindButton = (Button)findViewById(R.id.account_bind);
        accountBindButton.setOnClickListener(this);
        
        alipayAccountDisplay = (TextView)findViewById(R.id.tv_alipay_account_display);
        notBaiheAccountRadio = (RadioButton)findViewById(R.id.not_baihe_account);
        hasBaiheAccountRadio = (RadioButton)findViewById(R.id.has_baihe_account);
        alipayPasswordView = (TextView)findViewById(R.id.tv_register_password_alipay);
        
        // The listeners are set before the check calls below, because RadioGroup.check notifies
        // the listener when the selection changes.
        sexGroup.setOnCheckedChangeListener(new SexRadioListener(this));
        accountTypeGroup.setOnCheckedChangeListener(new AccountTypeListener(this));
        
        // The answer is stored as a decimal string of the sum; for example, digits 3 and 4 display
        // "3+4=" and give the answer "7".
        int[] array = CheckCodeUtil.randomDigits();
        checkAnswer = "" + (array[0] + array[1]);
        checkView.setCode(array[0] + "+" + array[1] + "=");
        checkView.refresh();

		// Holds the Alipay values read below (auth_mobile, refresh_token, alipay_user_id) and
		// receives the uid in case 0.
		preferences = getSharedPreferences("baihe_sf",Activity.MODE_PRIVATE);
		uploader = new AsyncRequestController();
		
		Intent userIntent = getIntent();//获得上一个activity传回的数据
		fromChannel = userIntent.getStringExtra("from_channel");
		
		// A plain sign-up hides the account-type choice and selects the new-account option; a
		// third-party sign-up shows the choice and selects binding.
		if (fromChannel==null) {
			accountTypeGroup.setVisibility(View.GONE);
			accountTypeGroup.check(R.id.not_baihe_account);
		} else {
			accountTypeGroup.setVisibility(View.VISIBLE);
			accountTypeGroup.check(R.id.has_baihe_account);
			welcomeView.setVisibility(View.GONE);
		}
		
		
		// Tokens and ids are read only for their own channel and stay null otherwise; the handler
		// sends them at indices 17 to 19.
		if (fromChannel!=null && fromChannel.equals("QQ")) {
			oauthToken = userIntent.getStringExtra("qq_oauth_token");
			openId = userIntent.getStringExtra("qq_openid");
		} else if (fromChannel!=null && fromChannel.equals("weibo")) {
			oauthToken = userIntent.getStringExtra("sina_oauth_token");
			sinaSecret = userIntent.getStringExtra("sina_oauth_secret");
			openId = userIntent.getStringExtra("sina_user_id");
		} else if (fromChannel!=null && fromChannel.equals("alipay")) {
			alipayUserInfo = (AlipayUserInfo)userIntent.getSerializableExtra("alipayUserInfo");
			
			alipayAccountDisplay.setVisibility(View.VISIBLE);
			// Chooses which Alipay identifier prefills the bind field: the email when it is a member
			// account, else the mobile when it is. If neither is, binding is skipped and
			// the screen switches to the new-account form.
			if (alipayUserInfo.emailUser.equals("1")) {
				alipayAccountDisplay.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				String alipay_bound_account = alipayUserInfo.email;
				baiheAccountEdit.setText(alipay_bound_account);
			} else if (alipayUserInfo.mobileUser.equals("1")) {
				if (!StringUtils.isEmpty(alipayUserInfo.email))
					alipayAccountDisplay.setText("您的支付宝帐号为:" + alipayUserInfo.email);
				else 
					alipayAccountDisplay.setText("您的支付宝帐号为:" + alipayUserInfo.mobile);
				String alipay_bound_account = alipayUserInfo.mobile;
				baiheAccountEdit.setText(alipay_bound_account);
			} else {
				// 未绑定支付宝手机号/邮箱
				// 切换到 未绑定状态
				showNotBaiheAccountLayout();
				accountTypeGroup.check(R.id.not_baihe_account);
			}
			
			commitButton.setText("下一步");
			accountBindButton.setText("下一步");
			notBaiheAccountRadio.setText("补全资料");
			hasBaiheAccountRadio.setText("帐户验证");
			
			checkViewParent.setVisibility(View.GONE);
			alipayPasswordView.setVisibility(View.VISIBLE);
			clearPasswordIcon.setVisibility(View.GONE);
			
			
			String authMobile = preferences.getString("auth_mobile", null);
			refreshToken = preferences.getString("refresh_token", null);
			alipayUserId = preferences.getString("alipay_user_id", null);
	        // Prefers the Alipay mobile; an email gets the 100-byte filter first, because it may
	        // be long.
	        if (!StringUtils.isEmpty(alipayUserInfo.mobile)) {
	        	accountEdit.setText(alipayUserInfo.mobile);
	        } else {
	        	accountEdit.setFilters(new InputFilter[] { lengthFilter });
	        	accountEdit.setText(alipayUserInfo.email);
	        }
	        // Finds any character outside the basic CJK range; the real name is prefilled only
	        // when there is none, so a Chinese name is copied but "Li Lei" is not.
	        String regEx = "[^\u4e00-\u9fa5]";
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(alipayUserInfo.realName);
	        if (!m.find()) {
	        	realNameEdit.setText(alipayUserInfo.realName);
	        }
	        // The hidden field gets a fixed six-character value, so afterTextChanged sees it as
	        // filled.
	        passwordEdit.setText("000000");
			passwordEdit.setVisibility(View.GONE);
			
			// A stored auth mobile is applied last and overrides both account fields.
			if (!StringUtils.isEmpty(authMobile)) {
				accountEdit.setText(authMobile);
				baiheAccountEdit.setText(authMobile);
			}
		}
	}

	/**
	 * 生日选择回调，日期限制在1941-01-01至1995-12-31之间
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@SuppressWarnings("deprecation")
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Rejects years that do not have exactly four digits, such as a two-digit year.
			if (("" + year).length() != 4) {
				CommonUtils.showShortToast("获取年份不正确，请重试",
						getApplicationContext());
				return;
			}

			// The label shows unpadded parts: March 5 1990 comes in as month index 2 and is shown
			// as "1990-3-5".
			String newDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			Calendar rightDate = Calendar.getInstance();
			rightDate.setTime(new Date(year, monthOfYear + 1, dayOfMonth));
			Calendar minDate = Calendar.getInstance();
			minDate.setTime(new Date(1941, 1, 1));
			Calendar maxDate = Calendar.getInstance();
			maxDate.setTime(new Date(1995, 12, 31));
			// Both sides are built with the same deprecated Date constructor, and out-of-range
			// picks are clamped to a bound with a toast.
			if (rightDate.before(minDate)) {
				birthday = "1941-01-01";
				birthdayView.setText("1941-1-1");
				CommonUtils.showShortToast("最小日期为:1941-01-01",
						getApplicationContext());
			} else if (rightDate.after(maxDate)) {
				birthday = "1995-12-31";
				birthdayView.setText("1995-12-31");
				CommonUtils.showShortToast("最大日期为:1995-12-31",
						getApplicationContext());
			} else {
				birthdayView.setText(newDate);
				// The stored birthday is zero-padded: the same pick is saved as "1990-03-05".
				String resetMonth = (monthOfYear + 1) <= 9 ? "0"
						+ (monthOfYear + 1) : "" + (monthOfYear + 1);
				String resetDay = dayOfMonth <= 9 ? "0" + dayOfMonth
						: "" + dayOfMonth;
				birthday = "" + year + "-" + resetMonth + "-" + resetDay
						+ "";
				String timeMessage = "设置后的时间:" + birthday;
				CommonUtils.placeholderA();
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity-managed dialogs are built once per id and reused, so the default items set here
		// apply only the first time each dialog is shown.
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		String title = null;
		String defaultSelectedItem = null;
		int selectKeyArrayId;
		int selectValueArrayId;
		int handlerId;
		switch (id) {

		case 1:
			// Month index 5 is June, which matches the birthday field default.
			dialog = new DatePickerDialog(this, dateSetListener, 1988, 5, 15);

			break;

		case 2:
			title = "请选择你的身高";
			defaultSelectedItem = "170厘米";
			selectKeyArrayId = R.array.height_array_key;
			selectValueArrayId = R.array.height_array;
			handlerId = 2;

			dialog = MultiChoiceDialogs.createSingleChoiceDialog(title, defaultSelectedItem, selectKeyArrayId,
					selectValueArrayId, handler, handlerId, this);

			break;

		case 6:
			title = "请选择你的收入状况";
			defaultSelectedItem = "4000-5000";
			selectKeyArrayId = R.array.income_array_key;
			selectValueArrayId = R.array.income_array;
			handlerId = 6;
			dialog = MultiChoiceDialogs.createSingleChoiceDialog(title, defaultSelectedItem, selectKeyArrayId,
					selectValueArrayId, handler, handlerId, this);
			break;

		case 3:

			// Both parts are empty, so the province spinner starts with no province preselected.
			String [] regionData = {"", ""};
			String currentProvince = regionData[0];
			String currentCity = regionData[1];
			View view = getLayoutInflater().inflate(R.layout.register_region_dialog,
					(ViewGroup) findViewById(R.layout.register_region_dialog));
			final Spinner provinces = (Spinner) view
					.findViewById(R.id.provinces);
			final Spinner citys = (Spinner) view.findViewById(R.id.citys);
			// Provinces are the keys of RegionData.provinceCities; the province listener receives
			// the city spinner so that it can update it.
			final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this,
					android.R.layout.simple_spinner_item,
					RegionData.provinceCities.keySet().toArray());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinces
					.setOnItemSelectedListener(new RegisterProvinceListener(
							this, citys, provinces, currentCity));
			provinces.setAdapter(adapter);
			provinces.setSelection(adapter.getPosition(currentProvince));

			builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.AlertDialogSayhi)).setTitle("请选择你的所在地区");
			builder.setView(view);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String provinceDesc = provinces.getSelectedItem()
									.toString();
							String cityDesc = citys.getSelectedItem()
									.toString();

							// The text is never empty because of the comma; "," means both
							// spinners were empty, and the label then falls back to a fixed
							// region.
							String totalRegion = provinceDesc + "," + cityDesc;
							if ("".equals(totalRegion)
									|| ",".equals(totalRegion)) {
								totalRegion = "北京市,东城区";
							}
							regionView.setText(totalRegion);

							try {
								// Looks up the code from the country, province and city names; any
								// exception resets it to the default code.
								PhoneCodeProvider phoneCodeProvider = new PhoneCodeProvider(
										getApplicationContext());
								String country = "中国";
								cityCode = phoneCodeProvider
										.queryCodeByKey(country, provinceDesc,
												cityDesc);
							} catch (Exception e) {

								cityCode = "861101";
								e.printStackTrace();
							}
							String cityLog = "---city----->" + cityCode;
							CommonUtils.placeholderA();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog = builder.create();
			break;

		case 4:
			title = "请选择你的婚姻状况";
			defaultSelectedItem = "未婚";
			selectKeyArrayId = R.array.marriage_array_key;
			selectValueArrayId = R.array.marriage_array;
			handlerId = 4;

			dialog = MultiChoiceDialogs.createSingleChoiceDialog(title,defaultSelectedItem, selectKeyArrayId,
					selectValueArrayId, handler, handlerId, this);

			break;

		case 5:
			title = "请选择你的学历状况";
			defaultSelectedItem = "本科";
			selectKeyArrayId = R.array.degree_array_key;
			selectValueArrayId = R.array.degree_array;
			handlerId = 5;

			dialog = MultiChoiceDialogs.createSingleChoiceDialog(title,
					defaultSelectedItem, selectKeyArrayId, selectValueArrayId,
					handler, handlerId, this);

			break;

		case 100:
			// Not cancelable, so the user must press OK, which also hides the spinner left visible
			// by the commit.
			builder = new AlertDialog.Builder(this);
			builder.setMessage("手机号已注册，请尝试更换")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									if (loadingView != null
											&& loadingView.getVisibility() != View.GONE) {
										loadingView.setVisibility(View.GONE);
									}
									dialog.cancel();
								}
							});
			dialog = builder.create();

			break;

		case 25:
			title = "自我评价";
			defaultSelectedItem = "幽默";
			selectKeyArrayId = R.array.self_estimation_array_key;
			selectValueArrayId = R.array.self_estimation_array;
			handlerId = 25;

			dialog = MultiChoiceDialogs.createSingleChoiceDialog(title, defaultSelectedItem, selectKeyArrayId,
					selectValueArrayId, handler, handlerId, this);
			break;

		default:
			// Ids not handled here go to the base Activity.
			dialog = super.onCreateDialog(id);
			break;
			
		}
		return dialog;
	}

}
