/*
 * Builds and drives a user registration form. createView lays out the input rows, buttons and
 * agreement line and keeps every widget in a field. onClick and onTouch later read those fields.
 * Clicks are debounced and then routed by which view was hit: requesting an SMS code, checking a
 * user name, submitting the full registration, skipping to the transaction screen, or opening the
 * agreement popup. Each network action fills a request object, adds terminal and plugin details
 * from AppState when present, and hands it to submitRequest with a response object and a callback.
 * createView must run before any other instance method touches the widgets.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.BaseRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.LoginNameRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.RegisterRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CheckUserResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.data.response.WelcomeDevice;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

/**
 * The click and touch handlers are registered on its own widgets, so one instance receives every
 * event from the form. The package-visible fields can be read by the helper objects that are
 * handed this instance.
 */
public final class RegisterForm extends ViewFactory implements View.OnClickListener, View.OnTouchListener {

	// Sends the request through a transaction controller that reports to the given handler.
	private static void submitRequest(Context parent, ResponseHandler handler, BaseRequest request, BaseResponse response) {
		TransactionController cntrl = new TransactionController(parent);
		cntrl.setResponseHandler(handler);
		cntrl.setRequestData(request);
		cntrl.setOrderResponse(response);
		// The transaction is started only after the controller already holds the handler, the
		// request and the response object.
		cntrl.startTransaction();
	}

	/**
	 * Used for building every view, for alerts and for starting activities. onTouch also casts it
	 * to UserLoginActivity.
	 */
	Context mContext;
	/**
	 * Not shown by this class itself. It is passed on to the SMS countdown handler, the request
	 * callbacks and the security question picker.
	 */
	private View anchorView;

	/**
	 * Every widget field stays null until createView assigns it, so clearInputs checks each one
	 * for null.
	 */
	EditText userNameField;
	EditText passwordField;
	EditText confirmPasswordField;
	private EditText mobileField;
	private EditText smsCodeField;
	EditText validateCodeField;
	private EditText welcomeField;
	EditText emailField;
	private EditText secureAnswerField;
	private TextView secureQuestionView;

	private Button getCodeButton;
	private Button checkUserButton;
	private Button registerButton;
	private Button skipButton;
	/**
	 * Shows the image verification code. refreshVerifyCode asks it to load a new one, and the user
	 * types that code into validateCodeField.
	 */
	LoadingView2 captchaView;
	/**
	 * A new handler is created for each accepted SMS code request, and it replaces the previous
	 * reference.
	 */
	CountdownButtonHandler currentTask;
	private CheckBox agreeCheckBox;
	private TextView agreementLabel;
	private TextView agreementLink;
	ImageView loadingIcon;

	/**
	 * Its label becomes secureQuestionView. The registration check reads the selected question
	 * from that label's text.
	 */
	private SelectionBox questionSelector;
	/**
	 * Starts at zero, so the first click is always accepted because the current time far exceeds
	 * 500 ms.
	 */
	private long lastClickTime = 0;

	/**
	 * Index 0 labels the register button and index 1 the skip button, matching the getButton calls
	 * in createView.
	 */
	private String[] dialogButtonLabels = { "确认", "取消" };

	public RegisterForm(Context parent, View anchorView) {
		mContext = parent;
		this.anchorView = anchorView;
	}

	// Strips surrounding spaces from the user name and checks its format.
	private boolean validateUserName() {
		String checkUserName;
		// Trimming only runs when the field has text. An empty field falls through to the alert
		// below.
		if (!TextUtils.isEmpty(userNameField.getText().toString())) {
			checkUserName = userNameField.getText().toString().trim();
			while (checkUserName.startsWith(" ")) {
				checkUserName = checkUserName.substring(1, checkUserName.length()).trim();
			}
			while ((checkUserName).endsWith(" ")) {
				checkUserName = checkUserName.substring(0, checkUserName.length() - 1).trim();
			}
			// The trimmed name is written back so the field shows exactly what gets validated and
			// sent. For example, "  alice12 " becomes "alice12" and the cursor is placed at
			// position 7, the end of the text.
			userNameField.setText(checkUserName);
			userNameField.setSelection(checkUserName.length());
		}
		// Both an empty name and a name that fails the format check produce the same 6-20
		// character alert and return false. Only a true result lets the check-user request go out.
		if (!TextUtils.isEmpty(userNameField.getText().toString()) && Validator.isValidUserName(userNameField.getText().toString())) {
			return true;
		} else {
			showAlert(mContext, "用户名必须为6-20位字符，请重新输入！");
			return false;
		}
	}

	/**
	 * Each field is tested for null, so calling this before createView leaves unbuilt fields
	 * alone. The question label is emptied too, which makes the register check reject the form
	 * until a question is picked again. The agreement check box is not reset.
	 */
	public final void clearInputs() {
		if (userNameField != null) {
			userNameField.setText("");
		}
		if (passwordField != null) {
			passwordField.setText("");
		}
		if (confirmPasswordField != null) {
			confirmPasswordField.setText("");
		}
		if (mobileField != null) {
			mobileField.setText("");
		}
		if (smsCodeField != null) {
			smsCodeField.setText("");
		}
		if (welcomeField != null) {
			welcomeField.setText("");
		}
		if (validateCodeField != null) {
			validateCodeField.setText("");
		}
		if (secureAnswerField != null) {
			secureAnswerField.setText("");
		}
		if (emailField != null) {
			emailField.setText("");
		}
		if (secureQuestionView != null) {
			secureQuestionView.setText("");
		}
	}

	@SuppressWarnings("deprecation")
	public final View createView() {
		// Rows are stacked top to bottom in one vertical layout and returned as the form's root
		// view. The caller is responsible for placing it, for example inside a scroll container.
		LinearLayout bgLayout = new LinearLayout(mContext);
		bgLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout userLayout = new LinearLayout(mContext);
		userLayout.setOrientation(LinearLayout.HORIZONTAL);
		// All margins and fixed sizes are multiplied by UiConstants.scale. With a scale of 1.5,
		// the 8-unit left margin becomes 12 px and the 10-unit top margin becomes 15 px, after
		// truncation to int.
		bgLayoutParams.leftMargin = (int) (8 * UiConstants.scale);
		bgLayoutParams.topMargin = (int) (10 * UiConstants.scale);
		bgLayout.addView(userLayout, bgLayoutParams);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FormField nameFormField = new FormField(mContext, "用户名", "6-20位字符", -1, true, "short");
		nameFormField.create();
		LinearLayout nameLayout = nameFormField.getRow();
		userNameField = nameFormField.getEditText();
		// The name is capped at 20 characters, matching the upper bound in the alert text. The
		// second filter receives this form instance.
		InputFilter[] nameFilter = { new InputFilter.LengthFilter(20), new SpaceInputFilter2(this) };
		userNameField.setFilters(nameFilter);
		nameParams.gravity = Gravity.CENTER_VERTICAL;
		userLayout.addView(nameLayout, nameParams);
		// The check button gets a fixed width of 65 scaled units and sits to the right of the name
		// field in the same horizontal row.
		LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
		checkParams.leftMargin = (int) (8 * UiConstants.scale);
		checkUserButton = ViewFactory.createButton(mContext, "检测", 16, Color.BLACK, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		checkUserButton.setPadding(0, 0, 0, 0);
		checkUserButton.setOnClickListener(this);
		userLayout.addView(checkUserButton, checkParams);
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordParams.leftMargin = (int) (8 * UiConstants.scale);
		passwordParams.topMargin = (int) (10 * UiConstants.scale);
		// The password row is built with a 12-character length filter, and the filter array set
		// below also caps it at 12.
		FormField passwordFormField = new FormField(mContext, "密码", "6-12位字符组合", 129, true, "long", false, new InputFilter[] { new InputFilter.LengthFilter(12) });
		passwordFormField.create();
		LinearLayout passwordLayout = passwordFormField.getRow();
		passwordField = passwordFormField.getEditText();
		// setFilters replaces the whole filter array on the edit text, so after this line only
		// this 12-character cap applies to the password.
		InputFilter[] pwFilter = { new InputFilter.LengthFilter(12) };
		passwordField.setFilters(pwFilter);
		passwordField.setOnClickListener(this);
		bgLayout.addView(passwordLayout, passwordParams);
		LinearLayout.LayoutParams confirmPasswordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmPasswordParams.leftMargin = (int) (8 * UiConstants.scale);
		confirmPasswordParams.topMargin = (int) (10 * UiConstants.scale);
		FormField confirmFormField = new FormField(mContext, "确认密码", "6-12位字符组合", 129, true, "long", false, new InputFilter[] { new InputFilter.LengthFilter(12) });
		confirmFormField.create();
		LinearLayout confirmPasswordLayout = confirmFormField.getRow();
		confirmPasswordField = confirmFormField.getEditText();

		InputFilter[] cpwFilter = { new InputFilter.LengthFilter(12) };
		confirmPasswordField.setFilters(cpwFilter);
		confirmPasswordField.setOnClickListener(this);
		bgLayout.addView(confirmPasswordLayout, confirmPasswordParams);
		LinearLayout.LayoutParams mobileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mobileParams.leftMargin = (int) (8 * UiConstants.scale);
		mobileParams.topMargin = (int) (10 * UiConstants.scale);
		FormField nameFormField1 = new FormField(mContext, "手机号码", "手机号码", InputType.TYPE_CLASS_PHONE, true, "long");
		nameFormField1.create();
		LinearLayout mobileLayout = nameFormField1.getRow();
		mobileField = nameFormField1.getEditText();
		// Only digits pass the key listener. The length is capped by MaxLengthFilter(11), and
		// GroupingFilter and the watcher may leave spaces in the text. That is why every later use
		// of this field strips spaces first.
		InputFilter[] mobileFilter = { new DigitsKeyListener(), new MaxLengthFilter(11), new GroupingFilter(1) };
		mobileField.setFilters(mobileFilter);
		// The text watcher is added once, here, so it stays attached for the life of the field.
		mobileField.addTextChangedListener(new TrailingSpaceWatcher());
		bgLayout.addView(mobileLayout, mobileParams);
		LinearLayout smsLayout = new LinearLayout(mContext);
		smsLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams smsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		smsParams.leftMargin = (int) (8 * UiConstants.scale);
		smsParams.topMargin = (int) (10 * UiConstants.scale);
		bgLayout.addView(smsLayout, smsParams);
		LinearLayout.LayoutParams smsCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		smsCodeParams.gravity = Gravity.CENTER_VERTICAL;
		FormField smsFormField = new FormField(mContext, "短信验证码", "6位短信验证码", InputType.TYPE_CLASS_PHONE, true, "short");
		smsFormField.create();
		smsCodeField = smsFormField.getEditText();
		// The SMS code accepts digits only, up to 6 of them, which matches the hint text.
		InputFilter[] smsCodeFilter = { new DigitsKeyListener(), new InputFilter.LengthFilter(6) };
		smsCodeField.setFilters(smsCodeFilter);
		smsLayout.addView(smsFormField.getRow(), smsCodeParams);
		LinearLayout.LayoutParams getCodeParams = new LinearLayout.LayoutParams((int) (65 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
		getCodeParams.leftMargin = (int) (8 * UiConstants.scale);
		getCodeButton = ViewFactory.createButton(mContext, "获取", 16, Color.BLACK, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
		getCodeButton.setPadding(0, 0, 0, 0);
		getCodeButton.setOnClickListener(this);
		smsLayout.addView(getCodeButton, getCodeParams);
		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emailParams.leftMargin = (int) (8 * UiConstants.scale);
		emailParams.topMargin = (int) (10 * UiConstants.scale);
		FormField emailFormField = new FormField(mContext, "邮箱地址", "邮箱地址", -1, true, "long");
		emailFormField.create();
		LinearLayout emailLayout = emailFormField.getRow();
		emailField = emailFormField.getEditText();
		// The email address is capped at 50 characters, and a second filter that receives this
		// form instance is applied as well.
		InputFilter[] emfilter = { new InputFilter.LengthFilter(50), new TextInputFilter(this) };
		emailField.setFilters(emfilter);
		bgLayout.addView(emailLayout, emailParams);

		LinearLayout.LayoutParams welcomeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		welcomeParams.leftMargin = (int) (8 * UiConstants.scale);
		welcomeParams.topMargin = (int) (10 * UiConstants.scale);
		FormField welcomeFormField = new FormField(mContext, "页面欢迎语", "2-16位字符组合", -1, true, "long");
		welcomeFormField.create();
		LinearLayout welcomeLayout = welcomeFormField.getRow();
		welcomeField = welcomeFormField.getEditText();
		// The welcome text and the security answer are both capped at 16 characters, the upper
		// bound in their hints.
		InputFilter[] welfilter = { new InputFilter.LengthFilter(16) };
		welcomeField.setFilters(welfilter);
		bgLayout.addView(welcomeLayout, welcomeParams);

		LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		questionParams.leftMargin = (int) (8 * UiConstants.scale);
		questionParams.topMargin = (int) (10 * UiConstants.scale);
		LinearLayout questionLayout = new LinearLayout(mContext);
		questionLayout.setOrientation(LinearLayout.HORIZONTAL);
		bgLayout.addView(questionLayout, questionParams);
		LinearLayout.LayoutParams secQuestionParams = new LinearLayout.LayoutParams((int) (80 * UiConstants.scale), (int) (40 * UiConstants.scale));
		TextView secureQuestionLabel = ViewFactory.createTextView(mContext, "安全问题", 18, Color.BLACK, null);
		questionLayout.addView(secureQuestionLabel, secQuestionParams);
		// The selector is 160 scaled units wide and sits inside a 190 by 40 unit slot, with an
		// 18-unit left margin next to the 80-unit question label.
		questionSelector = new SelectionBox(mContext, (int) (160 * UiConstants.scale), "请选择");
		secureQuestionView = questionSelector.getLabel();
		// Both the label and the arrow send touches to onTouch. A press on either one highlights
		// the selector, and releasing it opens the question dialog.
		secureQuestionView.setOnTouchListener(this);
		questionSelector.getArrow().setOnTouchListener(this);
		LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams((int) (190 * UiConstants.scale), (int) (40 * UiConstants.scale));
		selectParams.leftMargin = (int) (18 * UiConstants.scale);
		questionLayout.addView(questionSelector, selectParams);
		LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		answerParams.leftMargin = (int) (8 * UiConstants.scale);
		answerParams.topMargin = (int) (10 * UiConstants.scale);
		FormField answerFormField = new FormField(mContext, "问题答案", "2-16位字符组合", -1, true, "long");
		answerFormField.create();
		LinearLayout secureAnswerLayout = answerFormField.getRow();
		secureAnswerField = answerFormField.getEditText();
		InputFilter[] saFilter = { new InputFilter.LengthFilter(16) };
		secureAnswerField.setFilters(saFilter);
		bgLayout.addView(secureAnswerLayout, answerParams);
		LinearLayout validateLayout = new LinearLayout(mContext);
		validateLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams codeParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		codeParams2.leftMargin = (int) (8 * UiConstants.scale);
		codeParams2.topMargin = (int) (10 * UiConstants.scale);
		bgLayout.addView(validateLayout, codeParams2);
		LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FormField captchaFormField = new FormField(mContext, "校验码", "校验码", InputType.TYPE_CLASS_PHONE, true, "short");
		captchaFormField.create();
		validateCodeField = captchaFormField.getEditText();
		// The verification code field takes digits only, up to 4 of them.
		InputFilter[] validateCodeFilter = { new DigitsKeyListener(), new InputFilter.LengthFilter(4) };
		validateCodeField.setFilters(validateCodeFilter);
		validateLayout.addView(captchaFormField.getRow(), captchaParams);
		LinearLayout.LayoutParams codeViewParams = new LinearLayout.LayoutParams((int) (70 * UiConstants.scale), (int) (36 * UiConstants.scale));
		codeViewParams.leftMargin = (int) (5 * UiConstants.scale);
		codeViewParams.topMargin = (int) (1 * UiConstants.scale);
		// The verification code view gets a fixed 70 by 36 scaled unit slot to the right of the
		// code field.
		captchaView = new LoadingView2(mContext);
		validateLayout.addView(captchaView, codeViewParams);

		LinearLayout agreementLayout = new LinearLayout(mContext);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementParams.gravity = Gravity.CENTER_HORIZONTAL;
		agreementParams.topMargin = (int) (10 * UiConstants.scale);
		bgLayout.addView(agreementLayout, agreementParams);
		LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cbParams.gravity = Gravity.CENTER_HORIZONTAL;
		agreeCheckBox = new CheckBox(mContext);
		agreeCheckBox.setTextColor(Color.BLACK);
		agreeCheckBox.setText("");
		StateListDrawable s = new StateListDrawable();
		s.addState(new int[] { android.R.attr.state_checked }, UserInfoView.loadDrawable(mContext, "choose_2_h.png"));
		s.addState(new int[] {}, UserInfoView.loadDrawable(mContext, "choose_2.png"));
		agreeCheckBox.setButtonDrawable(s);
		// The agreement starts checked, so the user only has to act if they untick it. The
		// register check refuses to submit when it is unchecked.
		agreeCheckBox.setChecked(true);
		agreementLayout.addView(agreeCheckBox, cbParams);
		agreementLabel = ViewFactory.createTextView(mContext, "我同意用户协议，", 14, Color.BLACK, null);
		agreementLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tvParams.gravity = Gravity.CENTER_HORIZONTAL;
		agreementLayout.addView(agreementLabel, tvParams);
		agreementLink = ViewFactory.createTextView(mContext, "查看协议", 14, Color.rgb(0, 15, 255), null);
		agreementLink.setOnClickListener(this);
		agreementLink.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams tvParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tvParams2.gravity = Gravity.CENTER_HORIZONTAL;
		agreementLayout.addView(agreementLink, tvParams2);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.topMargin = (int) (10 * UiConstants.scale);
		// The builder makes one horizontal row of two buttons from dialogButtonLabels.
		ButtonRowBuilder registerForm = new ButtonRowBuilder(mContext, dialogButtonLabels, 18, "middle");
		LinearLayout buttonLayout = registerForm.createLayout();
		// Register is button 0 and skip is button 1. Both report to onClick, which tells them
		// apart by reference.
		registerButton = registerForm.getButton(0);
		skipButton = registerForm.getButton(1);
		registerButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		bgLayout.addView(buttonLayout, buttonParams);
		return bgLayout;
	}

	/**
	 * The picker is given the anchor view and secureQuestionView, the label that the register
	 * check later reads as the chosen question.
	 */
	public final Dialog createQuestionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		SecurityQuestionPicker securityQuestionPicker = new SecurityQuestionPicker(mContext, anchorView, secureQuestionView);
		AlertDialog dialog = builder.create();
		// The height is written into the window attributes before the view is attached. With a
		// scale of 2, it is 600 px.
		dialog.getWindow().getAttributes().height = (int) (300 * UiConstants.scale);
		// Negative spacing of 5 scaled units on every side pulls the picker layout past the
		// dialog's default inner spacing. That is -10 px each side at a scale of 2.
		dialog.setView(securityQuestionPicker.buildLayout(), -(int) (5 * UiConstants.scale), -(int) (5 * UiConstants.scale), -(int) (5 * UiConstants.scale), -(int) (5 * UiConstants.scale));
		return dialog;
	}

	/**
	 * captchaView is only set by createView, so this must be called after the form is built.
	 */
	public final void refreshVerifyCode() {
		captchaView.requestVerifyCode();
	}

	@Override
	public final void onClick(View v) {
		// Clicks less than 500 ms apart are ignored.
		if (System.currentTimeMillis() - lastClickTime >= 500) {
			// Only accepted clicks update the timestamp. With clicks at 1000, 1300 and 1600 ms,
			// the first is handled, the second is ignored because 300 is less than 500, and the
			// third is handled because 600 is at least 500. The checks below are separate if
			// statements, but v matches at most one of the buttons.
			lastClickTime = System.currentTimeMillis();
			if (v.equals(getCodeButton)) {
				boolean checkPass = false;
				// Empty and malformed numbers get different alerts. The format check runs on the
				// number with spaces removed, so grouping spaces do not cause a rejection.
				if (TextUtils.isEmpty(mobileField.getText().toString())) {
					checkPass = false;
					showAlert(mContext, "手机号码不能为空，请重新输入！");
				} else if (Validator.isValidMobile(mobileField.getText().toString().replaceAll(" ", ""))) {
					checkPass = true;
				} else {
					checkPass = false;
					showAlert(mContext, "手机号码输入错误，请重新输入！");
				}
				if (checkPass) {
					// The request carries the number without spaces and fixed values for
					// application, misc, ext and secure info. Version strings come from
					// PluginProperties.
					SecureInfoRequest requestData = new SecureInfoRequest();
					requestData.setApplication("GetMobileMac.Req");
					requestData.setMobileNumber(mobileField.getText().toString().replaceAll(" ", ""));
					requestData.setMisc("1");
					requestData.setMsgExt("");
					requestData.setSecureInfo("2");
					requestData.setVersion(PluginProperties.getProperty("VERSION"));
					// Terminal details are added only when AppState holds them. Otherwise these
					// request fields are left unset.
					if (AppState.getInstance().getTerminalInfo() != null) {
						TerminalInfo term = AppState.getInstance().getTerminalInfo();
						requestData.setTerminalModel(term.getTerminalModel());
						requestData.setTerminalOs(term.getTerminalOs());
						requestData.setTerminalPhysicalNo(term.getTerminalPhysicalNo());
					}
					// The plugin version is read from PluginProperties, but it is attached only
					// when a plugin config is present, because the serial number comes from that
					// config.
					if (AppState.getInstance().getPluginInfo() != null) {
						PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
						requestData.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
						requestData.setPluginSerialNo(pluginConfig.getPluginSerialNo());
					}
					// The handler is given the get-code button and its original label, together
					// with the progress, error and success texts set below. It is also stored in
					// currentTask.
					currentTask = new CountdownButtonHandler(mContext, anchorView, getCodeButton, "获取");
					currentTask.setTitle("获取短信验证码，请稍候…");
					currentTask.setErrorPrefix("获取短信验证码失败");
					currentTask.setMessage("获取短信验证码成功");
					// MobileMacResponse is passed as the object the controller fills from the
					// reply.
					submitRequest(mContext, currentTask, requestData, new MobileMacResponse());
				}
			}
			// The checks run in a fixed order: user name, password, confirmation, password match,
			// mobile, SMS code, email, welcome text, security question, answer, verification code,
			// agreement. Only the first failing check shows an alert. checkPass becomes true only
			// when every check passes and the box is ticked.
			if (v == registerButton) {

				boolean checkPass = false;
				String checkUserName;
				// This is the same trimming and write-back as validateUserName, so the name that
				// is sent matches what the field shows.
				if (!TextUtils.isEmpty(userNameField.getText().toString())) {
					checkUserName = userNameField.getText().toString().trim();
					while (checkUserName.startsWith(" ")) {
						checkUserName = checkUserName.substring(1, checkUserName.length()).trim();
					}
					while ((checkUserName).endsWith(" ")) {
						checkUserName = checkUserName.substring(0, checkUserName.length() - 1).trim();
					}
					userNameField.setText(checkUserName);
					userNameField.setSelection(checkUserName.length());
				}
				// An empty name gets its own "cannot be empty" alert here. validateUserName
				// reports only the length message.
				if (TextUtils.isEmpty(userNameField.getText().toString())) {
					checkPass = false;
					showAlert(mContext, "用户名不能为空，请重新输入！");
				} else {
					if (!TextUtils.isEmpty(userNameField.getText().toString()) && Validator.isValidUserName(userNameField.getText().toString())) {
						if (TextUtils.isEmpty(passwordField.getText().toString())) {
							checkPass = false;
							showAlert(mContext, "密码不能为空，请重新输入！");
						} else {
							if (!TextUtils.isEmpty(passwordField.getText().toString()) && Validator.isValidPassword(passwordField.getText().toString())) {
								if (TextUtils.isEmpty(confirmPasswordField.getText().toString())) {
									checkPass = false;
									showAlert(mContext, "确认密码不能为空，请重新输入！");
								} else {
									if (!TextUtils.isEmpty(confirmPasswordField.getText().toString()) && Validator.isValidPassword(confirmPasswordField.getText().toString())) {
										// The two passwords are compared after trimming both. Each
										// has already passed isValidPassword on its untrimmed
										// text.
										if (passwordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
											if (TextUtils.isEmpty(mobileField.getText().toString())) {
												checkPass = false;
												showAlert(mContext, "手机号码不能为空，请重新输入！");
											} else {
												if (Validator.isValidMobile(mobileField.getText().toString().replaceAll(" ", ""))) {
													if (TextUtils.isEmpty(smsCodeField.getText().toString())) {
														checkPass = false;
														showAlert(mContext, "短信验证码不能为空，请重新输入！");
													} else {
														if (!TextUtils.isEmpty(smsCodeField.getText().toString()) && Validator.isValidSmsCode(smsCodeField.getText().toString())) {
															if (TextUtils.isEmpty(emailField.getText().toString())) {
																checkPass = false;
																showAlert(mContext, "邮箱地址不能为空，请重新输入！");
															} else {
																if (!TextUtils.isEmpty(emailField.getText().toString()) && Validator.isValidEmail(emailField.getText().toString())) {
																	if (TextUtils.isEmpty(welcomeField.getText().toString())) {
																		checkPass = false;
																		showAlert(mContext, "页面欢迎语不能为空，请重新输入！");
																	} else {
																		if (!TextUtils.isEmpty(welcomeField.getText().toString()) && Validator.isValidWelcome(welcomeField.getText().toString())) {
																			if (TextUtils.isEmpty(secureQuestionView.getText().toString())) {
																				checkPass = false;
																				showAlert(mContext, "安全问题不能为空，请重新输入！");
																			} else {
																				if (Validator.isValidSecureQuestion(secureQuestionView.getText().toString())) {
																					if (TextUtils.isEmpty(secureAnswerField.getText().toString())) {
																						checkPass = false;
																						showAlert(mContext, "安全问题答案不能为空，请重新输入！");
																					} else {
																						if (Validator.isValidSecureAnswer(secureAnswerField.getText().toString())) {
																							if (TextUtils.isEmpty(validateCodeField.getText().toString())) {
																								checkPass = false;
																								showAlert(mContext, "校验码不能为空，请重新输入！");
																							} else {
																								if (!TextUtils.isEmpty(validateCodeField.getText().toString()) && Validator.isValidValidateCode(validateCodeField.getText().toString())) {
																									// Reaching this check means every field passed
																									// validation. The agreement box is the final gate.
																									if (agreeCheckBox.isChecked()) {
																										checkPass = true;
																									} else {
																										checkPass = false;
																										showAlert(mContext, "请先同意并勾选用户协议！");
																									}
																								} else {
																									checkPass = false;
																									showAlert(mContext, "校验码不合法");
																								}
																							}
																						} else {
																							checkPass = false;
																							showAlert(mContext, "问题答案格式错误，请重新输入！");
																						}
																					}
																				} else {
																					checkPass = false;
																					showAlert(mContext, "安全问题不合法，请重新输入");
																				}
																			}
																		} else {
																			checkPass = false;
																			showAlert(mContext, "页面欢迎语不合法");
																		}
																	}
																} else {
																	checkPass = false;
																	showAlert(mContext, "邮箱地址格式错误，请重新输入！");
																}
															}
														} else {
															checkPass = false;
															showAlert(mContext, "短信验证码不合法！");
														}
													}
												} else {
													checkPass = false;
													showAlert(mContext, "手机号码输入错误，请重新输入！");
												}
											}
										} else {
											checkPass = false;
											showAlert(mContext, "确认密码与密码不一致，请重新输入！");
										}
									} else {
										checkPass = false;
										showAlert(mContext, "确认密码不合法");
									}
								}
							} else {
								checkPass = false;
								showAlert(mContext, "密码不合法");
							}
						}

					} else {
						checkPass = false;
						showAlert(mContext, "用户名必须为6-20位字符，请重新输入！");
					}
				}
				// The request is built from the current field values only after every check has
				// passed.
				if (checkPass) {
					RegisterRequest requestData = new RegisterRequest();
					requestData.setLoginName(userNameField.getText().toString());
					// Only the password is encrypted with MessageCrypto before sending. The other
					// fields go into the request as typed, except that the mobile number has its
					// spaces removed.
					requestData.setPassword(MessageCrypto.encryptWithPublicKey(passwordField.getText().toString()));

					// Spaces are stripped the same way as in validation, so the number sent is the
					// one that was checked.
					requestData.setMobileNumber(mobileField.getText().toString().replaceAll(" ", ""));
					requestData.setMobileMac(smsCodeField.getText().toString());
					requestData.setValidateCode(validateCodeField.getText().toString());
					requestData.setWelcome(welcomeField.getText().toString());
					requestData.setSecureQuestion(secureQuestionView.getText().toString());
					requestData.setSecureAnswer(secureAnswerField.getText().toString());
					requestData.setEmail(emailField.getText().toString());

					requestData.setApplication("UserRegister.Req");
					requestData.setMisc("");
					requestData.setMsgExt("");
					requestData.setVersion(PluginProperties.getProperty("VERSION"));
					if (AppState.getInstance().getTerminalInfo() != null) {
						TerminalInfo term = AppState.getInstance().getTerminalInfo();
						requestData.setTerminalModel(term.getTerminalModel());
						requestData.setTerminalOs(term.getTerminalOs());
						requestData.setTerminalPhysicalNo(term.getTerminalPhysicalNo());
					}
					if (AppState.getInstance().getPluginInfo() != null) {
						PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
						requestData.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
						requestData.setPluginSerialNo(pluginConfig.getPluginSerialNo());
					}
					// The registration callback receives this form, the context and the anchor
					// view. WelcomeDevice is the object it is given to fill from the reply.
					LoginSuccessCallback task = new LoginSuccessCallback(this, mContext, anchorView);
					task.setTitle("用户注册，请稍候…");
					task.setErrorPrefix("用户注册失败");
					task.setMessage("用户注册成功 ");
					submitRequest(mContext, task, requestData, new WelcomeDevice());
				}
			}
			// Skipping sends no request. It clears the AppState extra and goes to the transaction
			// screen.
			if (v == skipButton) {
				// The extra is cleared before the activity starts, so the transaction screen does
				// not see whatever value AppState held before.
				AppState.getInstance().setExtra(null);
				Intent in = new Intent(mContext, TransactionSubmitActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP means that if the transaction activity is already in the
				// task, the activities above it are finished instead of a new copy being stacked
				// on top.
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(in);
			}
			if (v == checkUserButton) {
				// validateUserName trims the field and shows its own alert on failure, so nothing
				// is sent unless it returns true.
				if (validateUserName()) {
					LoginNameRequest request = new LoginNameRequest();
					request.setApplication("CheckUserExist.Req");
					// The name is read after validateUserName has written the trimmed value back.
					request.setLoginName(userNameField.getText().toString());
					request.setMisc("");
					request.setMsgExt("");
					request.setVersion(PluginProperties.getProperty("VERSION"));
					if (AppState.getInstance().getTerminalInfo() != null) {
						TerminalInfo term = AppState.getInstance().getTerminalInfo();
						request.setTerminalModel(term.getTerminalModel());
						request.setTerminalOs(term.getTerminalOs());
						request.setTerminalPhysicalNo(term.getTerminalPhysicalNo());
					}
					if (AppState.getInstance().getPluginInfo() != null) {
						PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
						request.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
						request.setPluginSerialNo(pluginConfig.getPluginSerialNo());
					}
					// The callback gets the progress, unavailable and available texts set below.
					// CheckUserResponse receives the reply.
					UserNameCheckCallback usp = new UserNameCheckCallback(this, mContext, anchorView);
					usp.setTitle("用户名检测中，请稍候…");
					usp.setErrorPrefix("用户名不可用");
					usp.setMessage("用户名可用");
					submitRequest(mContext, usp, request, new CheckUserResponse());
				}
			}
			// Builds and shows the agreement popup on every click of the link. Nothing is cached
			// between clicks.
			if (v.equals(agreementLink)) {

				Context context = mContext;
				// The popup is shown against the link's root view, centred.
				View parent = v.getRootView();
				LinearLayout rootLayout = new LinearLayout(mContext);
				rootLayout.setOrientation(1);
				rootLayout.setBackgroundColor(-1879048192);
				rootLayout.setGravity(17);
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				RelativeLayout listBoxHead = new RelativeLayout(context);
				// The card spans the full screen width. Its height is computed with integer
				// division before multiplying: a height of 1920 px gives 640 × 2.5 = 1600 px, and
				// 1000 px gives 333 × 2.5 = 832 px after truncation.
				LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(dm.widthPixels, (int) (dm.heightPixels / 3 * 2.5));
				rootLayoutParams.gravity = 17;
				listBoxHead.setLayoutParams(rootLayoutParams);
				listBoxHead.setBackgroundColor(16775920);
				listBoxHead.setPadding((int) (30 * UiConstants.scale), (int) (25 * UiConstants.scale), (int) (30 * UiConstants.scale), (int) (40 * UiConstants.scale));
				listBoxHead.setGravity(1);
				listBoxHead.setBackgroundDrawable(UserInfoView.loadNinePatch(context, "value_card_bg.9.png"));
				rootLayout.addView(listBoxHead);
				// The popup is focusable and ignores touches outside its content, so it stays open
				// until dismissed from inside.
				PopupWindow dropDown = new PopupWindow(rootLayout, -1, -1, true);
				dropDown.setAnimationStyle(android.R.style.Animation_Translucent);
				dropDown.setFocusable(true);
				dropDown.setTouchable(true);
				dropDown.setOutsideTouchable(false);
				dropDown.setBackgroundDrawable(new BitmapDrawable());
				TextView label = ViewFactory.createTextView(context, "用户协议", 24, Color.BLACK, null);
				// The label, splitter and button get fixed ids so the relative rules on later
				// views in this card can refer to them.
				label.setId(1000);
				RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				labelParams.addRule(14);
				listBoxHead.addView(label, labelParams);
				ImageView spliter = new ImageView(context);
				spliter.setId(2000);
				spliter.setImageDrawable(UserInfoView.loadDrawable(context, "line.png"));
				RelativeLayout.LayoutParams spliterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				spliterParams.addRule(3, label.getId());
				listBoxHead.addView(spliter, spliterParams);
				Button checkButton = ViewFactory.createButton(context, "确定", 15, -16777216, new String[] { "button_1_h_.9.png", "button_1_.9.png" });
				checkButton.setId(3000);
				// The confirm button's listener is given this form, the agreement check box and
				// the popup itself.
				checkButton.setOnClickListener(new CheckBoxDismissListener(this, agreeCheckBox, dropDown));

				RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) (112 * UiConstants.scale), RelativeLayout.LayoutParams.WRAP_CONTENT);
				closeParams.addRule(12);
				closeParams.addRule(14);
				closeParams.bottomMargin = (int) (20 * UiConstants.scale);
				listBoxHead.addView(checkButton, closeParams);
				// The spinner is kept in a field rather than a local. The web view client below is
				// constructed with this form, which gives it access to the field.
				loadingIcon = new ImageView(mContext);
				loadingIcon.setBackgroundDrawable(UserInfoView.loadDrawable(mContext, "dialog_load_1.png"));
				// The animation turns 360000 degrees over 1000000 ms, which is 0.36 degrees per
				// ms, or one full turn per second. It pivots on its centre and its repeat count is
				// set to -1.
				RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360000.0F, 1, 0.5F, 1, 0.5F);
				rotateAnimation.setInterpolator(new LinearInterpolator());
				rotateAnimation.setRepeatCount(-1);
				rotateAnimation.setDuration(1000000L);
				rotateAnimation.setRepeatMode(1);
				loadingIcon.startAnimation(rotateAnimation);
				RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				dialogParams.addRule(13);
				listBoxHead.addView(loadingIcon, dialogParams);
				// The scroll view holds the web view and is laid out using the splitter and button
				// ids, so the text scrolls while the title and button stay fixed.
				ScrollView dialogContainer = new ScrollView(context);
				dialogContainer.setScrollbarFadingEnabled(false);
				dialogContainer.setPadding((int) (15 * UiConstants.scale), (int) (15 * UiConstants.scale), (int) (15 * UiConstants.scale), (int) (5 * UiConstants.scale));
				RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				webViewParams.addRule(3, spliter.getId());
				webViewParams.addRule(2, checkButton.getId());
				listBoxHead.addView(dialogContainer, webViewParams);
				// The page comes from the app's bundled assets, with JavaScript enabled and a
				// background colour value of zero.
				WebView contentArea = new WebView(mContext);
				contentArea.setWebViewClient(new LoadingWebViewClient(this));
				contentArea.setBackgroundColor(0);
				contentArea.getSettings().setJavaScriptEnabled(true);
				contentArea.clearView();
				contentArea.loadUrl("file:///android_asset/user/user.html");
				FrameLayout.LayoutParams dialogContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				dialogContainer.addView(contentArea, dialogContainerParams);
				// The popup is shown only after all of its content has been attached.
				dropDown.showAtLocation(parent, 17, 0, 0);

			}

		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The arrow and the label both report here, so the selector reacts the same way whichever
		// one is touched.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The selector is highlighted while the finger is down.
			questionSelector.highlight();
			break;
		// On release the highlight is removed and the activity's dialog is shown by its dialogId.
		// This requires mContext to be a UserLoginActivity, otherwise the cast throws.
		case MotionEvent.ACTION_UP:
			questionSelector.unhighlight();
			((UserLoginActivity) mContext).showDialog(((UserLoginActivity) mContext).dialogId);
		}
		// Returning true consumes every touch event, so the label and arrow get no other touch
		// handling beyond this method.
		return true;
	}
}
