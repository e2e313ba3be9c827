/*
 * Builds the form for changing a user's mobile number and handles its two buttons.
 * buildContentView creates the rows and keeps the inputs and buttons in fields, and onClick reads
 * those fields, so buildContentView must run first. The get-code button checks the new number and
 * sends a GetMobileMac request answered by a CountdownButtonHandler. The confirm button checks the
 * password, both numbers and the six-digit code, then sends an UpdateMobileNumber request answered
 * by ChangeMobileCallback. That callback reads and clears this page's package-visible fields.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.UpdateMobileRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.ChangeMobile;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class MobileChangePage extends ViewFactory implements View.OnClickListener {
	
	/**
	 * Left package-visible so ChangeMobileCallback can cast it to the host activity.
	 */
	Context mContext;
	
	private View rootView;
	
	/**
	 * Stays null until the first get-code click, and is replaced by a new handler on each later
	 * click.
	 */
	CountdownButtonHandler loadingDialog;
	
	/**
	 * nameLabel and mobileLabel come from the caller and are overwritten by ChangeMobileCallback
	 * after a successful change.
	 */
	TextView nameLabel;
	
	TextView mobileLabel;
	
	TextView registeredMobileLabel;
	
	EditText passwordInput;
	
	EditText oldMobileInput;
	
	EditText newMobileInput;
	
	EditText smsCodeInput;
	
	private FormField newMobileField;
	
	private Button getCodeButton;
	
	private Button confirmButton;
	
	private UserInfo userInfo;
	
	/**
	 * Time in milliseconds of the last click that was accepted, used to drop clicks less than one
	 * second apart.
	 */
	private long lastClickTime = 0;
	
	/**
	 * Only stores references; no views exist until buildContentView is called.
	 */
	public MobileChangePage(Context context, View v, UserInfo user, TextView nameText, TextView mobileText) {
		mContext = context;
		nameLabel = nameText;
		mobileLabel = mobileText;
		rootView = v;
		userInfo = user;
	}
	
	/**
	 * Stacks, from top to bottom, the user-name row, password, registered-number hint, old number,
	 * new number, code row with get button, confirm button and tip.
	 */
	public final LinearLayout buildContentView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are scaled to pixels; for example, with a scale of 2 they become 40 and 20.
		int largeMargin = (int) (20 * UiConstants.scale);
		int margin = (int) (10 * UiConstants.scale);
		params.topMargin = largeMargin;
		params.leftMargin = margin;
		
		LinearLayout userLayout = new LinearLayout(mContext);
		userLayout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(userLayout, params);

		LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(
				(int) (90 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView label = ViewFactory.createTextView(mContext, "用户名", 18, Color.BLACK, null);
		userLayout.addView(label, userParams);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				(int) (201 * UiConstants.scale), LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.leftMargin = margin;
		// userInfo must be non-null here, because its login name is read when the row is built.
		TextView name = ViewFactory.createTextView(mContext, userInfo.getLoginName(), 18, Color.BLACK, null);
		userLayout.addView(name, nameParams);

		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param2.leftMargin = margin;
		param2.rightMargin = margin;
		param2.topMargin = margin;
		FormField password = new FormField(mContext, "密码", "6-12位字符组合",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, 
				"long", false, new InputFilter[]{new InputFilter.LengthFilter(12)});
		password.create();
		passwordInput = password.getEditText();
		passwordInput.setOnClickListener(this);
		// Replaces the field's filters with a 12-character limit, the same limit passed into the
		// FormField.
		passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		// The field cannot take focus from a touch, and a click on it reaches onClick. There it
		// matches neither button but still sets lastClickTime.
		passwordInput.setFocusableInTouchMode(false);
		passwordInput.setId(200004);
		layout.addView(password.getRow(), param2);
		
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param3.topMargin = (int) (10 * UiConstants.scale);
		param3.leftMargin = (int) (110 * UiConstants.scale);
		// Shows the current number masked, and ChangeMobileCallback rewrites this text after a
		// successful change.
		String temp = "已注册手机号码" + Validator.maskMobileNumber(userInfo.getMobileNumber());
		registeredMobileLabel = ViewFactory.createTextView(mContext, temp, 12, Color.BLACK, null);
		layout.addView(registeredMobileLabel, param3);

		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.leftMargin = margin;
		params4.rightMargin = margin;
		params4.topMargin = (int) (3 * UiConstants.scale);
		FormField oldMobile = new FormField(mContext, "原手机号码", "原手机号码",
				InputType.TYPE_CLASS_PHONE, true, "long");
		oldMobile.create();
		oldMobileInput = oldMobile.getEditText();
		// Digits only, with an 11-character limit. Every later read of this field strips spaces
		// before it compares or sends the number.
		oldMobileInput.setFilters(new InputFilter[]{new DigitsKeyListener(), new MaxLengthFilter(11), new GroupingFilter(1)});
		oldMobileInput.addTextChangedListener(new TrailingSpaceWatcher());
        layout.addView(oldMobile.getRow(), params4);

		LinearLayout.LayoutParams params41 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params41.leftMargin = (int) (10 * UiConstants.scale);
		params41.rightMargin = (int) (10 * UiConstants.scale);
		params41.topMargin = (int) (10 * UiConstants.scale);
		newMobileField = new FormField(mContext, "新手机号码", "新手机号码", InputType.TYPE_CLASS_PHONE, true, "long");
		newMobileField.create();
		newMobileInput = newMobileField.getEditText();
		newMobileInput.setFilters(new InputFilter[]{new DigitsKeyListener(), new MaxLengthFilter(11), new GroupingFilter(1)});
		layout.addView(newMobileField.getRow(), params41);

		LinearLayout.LayoutParams smsRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		smsRowParams.leftMargin = margin;
		smsRowParams.rightMargin = margin;
		smsRowParams.topMargin = margin;
		LinearLayout smsCodeLayout = new LinearLayout(mContext);
		smsCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(smsCodeLayout, smsRowParams);
		
		LinearLayout.LayoutParams smsCodeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FormField smsCode = new FormField(mContext, "短信验证码", "6位短信验证码",
				InputType.TYPE_CLASS_PHONE, true, "short");
		smsCode.create();
		smsCodeInput = smsCode.getEditText();
		// Allows at most six digits, which matches the exact-length check made on confirm.
		smsCodeInput.setFilters(new InputFilter[]{new DigitsKeyListener(), new InputFilter.LengthFilter(6)});
		smsCodeParams.gravity = Gravity.CENTER_VERTICAL;
		smsCodeLayout.addView(smsCode.getRow(), smsCodeParams);

		// The get button is 70 units wide, scaled, and is placed to the right of the code field.
		int bw = (int) (70 * UiConstants.scale);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				bw, LinearLayout.LayoutParams.WRAP_CONTENT);
		params8.leftMargin = (int) (8 * UiConstants.scale);
		String[] images = new String[] {
				"button_1_h_.9.png", "button_1_.9.png" };
		getCodeButton = ViewFactory.createButton(mContext, "获取", 18, Color.BLACK, images);
		getCodeButton.setPadding(0, 0, 0, 0);
		getCodeButton.setOnClickListener(this);
		smsCodeLayout.addView(getCodeButton, params8);
		
		int width = (int) (120 * UiConstants.scale);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		params5.gravity = Gravity.CENTER_HORIZONTAL;
		params5.topMargin = (int) (30 * UiConstants.scale);
		confirmButton = ViewFactory
				.createButton(mContext, "确认", 18, Color.BLACK,
						new String[] {"button_1_h_.9.png", "button_1_.9.png"});
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setOnClickListener(this);
		confirmButton.requestFocus();
		layout.addView(confirmButton, params5);
		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.gravity = Gravity.CENTER_HORIZONTAL;
		params6.topMargin = margin;
		LinearLayout logoNotification = ViewFactory.createTipLayout(mContext, "     如果您的用户名是手机号，您将不能修改手机号。");
		logoNotification.setFocusableInTouchMode(true);
		layout.addView(logoNotification, params6);
		return layout;
	}

	@Override
	public final void onClick(View v) {
		// autoOrder stays true only while every confirm check passes. The first failure shows its
		// alert, and the later checks are skipped.
		boolean autoOrder = true;
		
		/* Time difference between two clicks */
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		}
		
		lastClickTime = System.currentTimeMillis();
		
		if (v.equals(getCodeButton)) {
			// The checks run in order: empty, equal to the old number, then format. An empty old
			// number never equals a non-empty new one, so it passes the second check.
			if (Validator.isBlank(newMobileInput.getText().toString().replaceAll(" ", ""))) {
				showAlert(mContext, "新手机号码不能为空，请重新输入！");
				return;
			} else if (oldMobileInput.getText().toString().replaceAll(" ", "").equals(
				   newMobileInput.getText().toString().replaceAll(" ", ""))) {
				showAlert(mContext, "新手机号码与原手机号不能相同");
				return;
			} else if (!Validator.isMobileNumber(newMobileInput.getText().toString().replaceAll(" ", ""))) {
				showAlert(mContext, "新手机号码输入错误，请重新输入！");
				return;
			}

			// The new number is sent with spaces removed, alongside the fixed misc and secure-info
			// codes.
			SecureInfoRequest req = new SecureInfoRequest();
			req.setApplication("GetMobileMac.Req");
			req.setMobileNumber(newMobileInput.getText().toString().replaceAll(" ", ""));
			req.setMisc("2");
			req.setMsgExt("");
			req.setSecureInfo("2");
			req.setVersion(PluginProperties.getProperty("VERSION"));
			// Terminal and plugin fields are set only when AppState holds that information;
			// otherwise they are left unset on the request.
			if (null != AppState.getInstance().getTerminalInfo()) {
				final TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
				req.setTerminalModel(terminalInfo.getTerminalModel());
				req.setTerminalOs(terminalInfo.getTerminalOs());
				req.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
			}
			
			if (null != AppState.getInstance().getPluginInfo()){//获取插件配置
				PluginConfig tmpPlugin = AppState.getInstance().getPluginInfo();
				req.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
				req.setPluginSerialNo(tmpPlugin.getPluginSerialNo());
			}
			TransactionController tc = new TransactionController(mContext);
			tc.setRequestData(req);
			tc.setOrderResponse(new MobileMacResponse());

			// A new handler is created for each request and stored in loadingDialog, so
			// ChangeMobileCallback can later reset this button.
			loadingDialog = new CountdownButtonHandler(
					mContext, rootView, getCodeButton, "获取");
			loadingDialog.setTitle("获取短信验证码，请稍候…");
			loadingDialog.setErrorPrefix("获取短信验证码失败");
			loadingDialog.setMessage("获取短信验证码成功");
			tc.setResponseHandler(loadingDialog);
			tc.startTransaction();
		}
		
		// The two branches are separate ifs, but a single view can match only one of the buttons.
		if (v == confirmButton) {
			// An empty password and an invalid one both show the same alert.
			if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
				if (!Validator.isValidPassword(passwordInput.getText().toString())) {
					autoOrder = false;
					showAlert(mContext, "密码不合法");
				}
			} else {
				autoOrder = false;
				showAlert(mContext, "密码不合法");
			}

			if (autoOrder) {
				// Emptiness is tested on the raw text, while the format check strips spaces first.
				if (TextUtils.isEmpty(oldMobileInput.getText().toString())) {
					autoOrder = false;
					showAlert(mContext, "原手机号码不能为空，请重新输入！");
				} else if (!Validator.isMobileNumber(oldMobileInput.getText().toString().replaceAll(" ", ""))) {
					autoOrder = false;
					showAlert(mContext, "原手机号码输入错误，请重新输入！");
				}
			}
			
			if (autoOrder) {
				if (TextUtils.isEmpty(newMobileInput.getText().toString())) {
					autoOrder = false;
					showAlert(mContext, "新手机号码不能为空，请重新输入！");
				} else if (!Validator.isMobileNumber(newMobileInput.getText().toString().replaceAll(" ", ""))) {
					autoOrder = false;
					showAlert(mContext, "新手机号码输入错误，请重新输入！");
				} else if (oldMobileInput.getText().toString().replaceAll(" ", "").compareTo(
						newMobileInput.getText().toString().replaceAll(" ", "")) == 0) {
					autoOrder = false;
					showAlert(mContext, "新手机号码与原手机号码不能相同，请重新输入！");
				}
			}

			if (autoOrder) {
				// The code is trimmed before its length is counted: "12345" is rejected and
				// "123456" is accepted.
				if (TextUtils.isEmpty(smsCodeInput.getText().toString()) || 
					(smsCodeInput.getText().toString().trim().length() != 6)) {
					autoOrder = false;
					showAlert(mContext, "短信验证码必须是6位数字，请重新输入！");
				}
			}

			if (autoOrder) {
				UpdateMobileRequest req = new UpdateMobileRequest();
				req.setApplication("UpdateMobileNumber.Req");
				req.setLoginName(userInfo.getLoginName());

				// Only the password is encrypted, with MessageCrypto's public-key method. The
				// numbers go in with spaces stripped, and the code goes in as typed.
				req.setPassword(MessageCrypto.encryptWithPublicKey(passwordInput.getText().toString()));
				req.setMobileNumber(oldMobileInput.getText().toString().replaceAll(" ", ""));
				req.setNewMobileNumber(newMobileInput.getText().toString().replaceAll(" ", ""));
				req.setMobileMac(smsCodeInput.getText().toString());
				req.setMisc("");
				req.setMsgExt("");
				req.setVersion(PluginProperties.getProperty("VERSION"));
				if (null != AppState.getInstance().getTerminalInfo()) {
					final TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
					req.setTerminalModel(terminalInfo.getTerminalModel());
					req.setTerminalOs(terminalInfo.getTerminalOs());
					req.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
				}
				
				if (null != AppState.getInstance().getPluginInfo()){//获取插件配置
					PluginConfig tmpPlugin = AppState.getInstance().getPluginInfo();
					req.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
					req.setPluginSerialNo(tmpPlugin.getPluginSerialNo());
				}
				
				TransactionController tc = new TransactionController(mContext);
				// The callback receives this page so that, on success, it can update the labels
				// and clear the inputs.
				final ResponseHandler callback = new ChangeMobileCallback(this, mContext, rootView);
				callback.setTitle("变更手机号码，请稍候…");
				callback.setMessage("变更手机号码成功");
				callback.setErrorPrefix("变更手机号码失败");
				
				tc.setResponseHandler(callback);
				tc.setRequestData(req);
				tc.setOrderResponse(new ChangeMobile());
				tc.startTransaction();
			}
		}
	}
}
