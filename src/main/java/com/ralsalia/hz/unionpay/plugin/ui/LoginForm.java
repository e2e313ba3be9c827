/*
 * Builds and drives a login screen with a username, a password plus a forgot-password button, a
 * numeric captcha with its image view, and a login button. buildView must run first, because it
 * creates the fields that validateInput, refreshCaptcha and LoginCallback read. A tap on the login
 * button passes a one-second debounce, is validated, and is turned into an encrypted LoginRequest
 * that a TransactionController sends, with LoginCallback handling the response. The context is
 * cast to UserLoginActivity, so it must be one.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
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

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.LoginRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.data.response.WelcomeInfo;
import com.ralsalia.hz.unionpay.plugin.user.PasswordResetActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class LoginForm extends ViewFactory implements View.OnClickListener 
{
	/**
	 * These fields stay null until buildView runs. LoginCallback reads and clears them directly.
	 */
	public EditText userNameField;
	public EditText passwordField;
	public EditText captchaField;
	private LoadingView2 captchaView;
	private Button forgotButton;
	private Button loginButton;
	private View parentView;
	/**
	 * Package-private so that LoginCallback can cast it to UserLoginActivity after a successful
	 * login.
	 */
	Context mContext;

	/**
	 * Holds the time in milliseconds of the last accepted click. The login button, the forgot
	 * button and the password field all share it.
	 */
	private long _doClickTime = 0;
	
	public LoginForm(Context paramContext, View paramView)
	{
		this.mContext = paramContext;
		this.parentView = paramView;
	}

	/**
	 * The checks run in a fixed order: name empty, name format, password empty, password format,
	 * captcha empty, captcha format. Only the first failure shows an alert, and the result is true
	 * only when all six pass.
	 */
	private boolean validateInput() {
		String str1;
		boolean flag = true;
	    if (!TextUtils.isEmpty(this.userNameField.getText().toString()))
	    {
	    	// trim strips whitespace from both ends, and the loops keep removing any spaces still
	    	// left at the edges. For example, "  ab " becomes "ab".
	    	str1 = this.userNameField.getText().toString().trim();
	      while (str1.startsWith(" "))
	        str1 = str1.substring(1, str1.length()).trim();
	      while (str1.endsWith(" "))
	        str1 = str1.substring(0, str1.length() - 1).trim();

	      // The cleaned name is written back and the cursor moves to its end, so the field shows
	      // exactly what is checked and sent.
	      this.userNameField.setText(str1);
	      this.userNameField.setSelection(str1.length());
	    }
	    // The text is read again after cleaning, so a name made only of spaces ("   ") becomes ""
	    // and fails the empty check.
	    if (TextUtils.isEmpty(userNameField.getText().toString()))
	    {
	      showAlert(mContext, "用户名不能为空，请重新输入！");
	      flag = false;
	    }
	    else if (!Validator.isValidUserName(userNameField.getText().toString()))
	    {
	      showAlert(mContext, "用户名格式不合法");
	      flag = false;
	    }
	    else if (TextUtils.isEmpty(passwordField.getText().toString()))
	    {
	      showAlert(mContext, "密码不能为空，请重新输入！");
	      flag = false;
	    }
	    else if (!Validator.isValidPassword(passwordField.getText().toString()))
	    {
	    	showAlert(mContext, "密码不合法");
	    	flag = false;
	    }
	    
	    else if (TextUtils.isEmpty(this.captchaField.getText().toString()))
	    {
	      showAlert(mContext, "校验码不能为空，请重新输入！");
	      flag = false;
	    }
	    else if (!Validator.isValidValidateCode(this.captchaField.getText().toString()))
	    {
	      showAlert(mContext, "校验码不合法");
	      flag = false;
	    }
	    
		return flag;
	}
	
	/**
	 * Each field is checked for null so this can be called before buildView has created the
	 * fields.
	 */
	public final void clearFields(){
		if(userNameField != null)
			userNameField.setText("");
		if(passwordField != null)
			passwordField.setText("");
		if(captchaField != null)
			captchaField.setText("");
	}

	/**
	 * Creates all the form widgets and wires their listeners. It returns an outer vertical
	 * container holding the form, centred, with a tip text below it.
	 */
	public final View buildView()
	{
		LinearLayout layout = new LinearLayout(this.mContext);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams fg = new LinearLayout.LayoutParams(-2, -2);
        fg.leftMargin = (int) (0F * UiConstants.scale);
        fg.topMargin = (int) (10F * UiConstants.scale);
        FormField userName = new FormField(this.mContext, "用户名", "请输入用户名", -1, true, "long");
        userName.setLabelWidth(80);
        userName.create();
        LinearLayout userNameLine = userName.getRow();
        userNameField = userName.getEditText();
        // setFilters replaces the field's filter array, limiting the name to 20 characters and
        // rejecting a space typed at position 0.
        userNameField.setFilters(new InputFilter[]{
        		new InputFilter.LengthFilter(20), new LeadingSpaceFilter(this)
			});
        // The field is pre-filled with the login name held by the activity.
        userNameField.setText(((UserLoginActivity)mContext).loginName);

        layout.addView(userNameLine, fg);
        
        LinearLayout pwdLayout = new LinearLayout(this.mContext);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pwdLine = new LinearLayout.LayoutParams(-2, -2);
        pwdLine.leftMargin = (int) (0F * UiConstants.scale);
        pwdLine.topMargin = (int) (10F * UiConstants.scale);
        layout.addView(pwdLayout, pwdLine);
		
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		FormField passwordEdit = new FormField(this.mContext, "密码", "请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "short", false, 
				new InputFilter[] {
     		new InputFilter.LengthFilter(12)
 		});
         passwordEdit.setLabelWidth(80);
         passwordEdit.create();
         passwordField = passwordEdit.getEditText();
         // A tap on the password field goes through onClick and matches neither button, but it
         // still updates the debounce time, so a button tap within the next second is ignored.
         passwordField.setOnClickListener(this);
         // This replaces the filter array that FormField received and keeps the same 12-character
         // limit.
         passwordField.setFilters(new InputFilter[]{
         		new InputFilter.LengthFilter(12)
 			});
         pwdLayoutParams.gravity = Gravity.CENTER_VERTICAL;
	     pwdLayout.addView(passwordEdit.getRow(), pwdLayoutParams);
	     
	     LinearLayout.LayoutParams forgotPwdButtonParams = new LinearLayout.LayoutParams((int)(75F * UiConstants.scale), -2);
	     forgotPwdButtonParams.leftMargin = (int)(5F * UiConstants.scale);
	     this.forgotButton = ViewFactory.createButton(this.mContext, "忘记密码", 16F, Color.BLACK, 
				new String[]{"button_1_h_.9.png", "button_1_.9.png"});
	     this.forgotButton.setPadding(0, 0, 0, 0);
	     this.forgotButton.setOnClickListener(this);
	     pwdLayout.addView(this.forgotButton, forgotPwdButtonParams);
	     
	     LinearLayout codeLayout = new LinearLayout(this.mContext);
	     
	     codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams codeLine = new LinearLayout.LayoutParams(-2, -2);
		codeLine.leftMargin = (int) (0F * UiConstants.scale);
		codeLine.topMargin = (int) (10F * UiConstants.scale);
	     layout.addView(codeLayout, codeLine);
	     
	     LinearLayout.LayoutParams codeFieldParams = new LinearLayout.LayoutParams(-2, -2);
	     FormField codeEdit = new FormField(this.mContext, "校验码", "校验码", 
	    		 InputType.TYPE_CLASS_PHONE, true, "short");
	     codeEdit.setLabelWidth(80);
	     codeEdit.create();
	     captchaField = codeEdit.getEditText();
	     // Used as a filter, DigitsKeyListener drops anything that is not a digit. Together with
	     // the length filter, the captcha field holds at most 4 digits.
	     captchaField.setFilters(new InputFilter[]{
	    		 new DigitsKeyListener(),
	         		new InputFilter.LengthFilter(4)
     			});
	     codeLayout.addView(codeEdit.getRow(), codeFieldParams);
	     
	     LinearLayout.LayoutParams codeViewParams = new LinearLayout.LayoutParams((int)(75F * UiConstants.scale), (int)(36F * UiConstants.scale));
	     codeViewParams.leftMargin = (int)(5F * UiConstants.scale);
	     // Shows the captcha image; refreshCaptcha asks this view for a new code.
	     captchaView = new LoadingView2(this.mContext);
	     codeLayout.addView(captchaView, codeViewParams);
	     
	     LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams((int)(112F * UiConstants.scale), -2);
	     loginButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
	     loginButtonParams.topMargin = (int)(30F * UiConstants.scale);
	     this.loginButton = ViewFactory.createButton(this.mContext, "登录", 18F, Color.BLACK, 
				new String[]{"button_1_h_.9.png", "button_1_.9.png"});
	     this.loginButton.setPadding(0, 0, 0, 0);
	     this.loginButton.setOnClickListener(this);
	     layout.addView(loginButton, loginButtonParams);
	     
	     LinearLayout rootLayout = new LinearLayout(this.mContext);
	     rootLayout.setOrientation(LinearLayout.VERTICAL);
	     layout.setGravity(Gravity.CENTER_HORIZONTAL);
	     
	     rootLayout.addView(layout);
	     LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -1);
	     textParams.gravity = Gravity.CENTER_HORIZONTAL;
	     textParams.topMargin = (int)(10F * UiConstants.scale);
	     textParams.leftMargin = (int)(10F * UiConstants.scale);
	     textParams.rightMargin = (int)(10F * UiConstants.scale);
	     rootLayout.addView(
	    		ViewFactory.createTipLayout(this.mContext,
	    				"请使用中国银联的注册帐号及密码登录，"
	    				+ "为保证账户安全，如果您连续五次输错密码，您的帐号将被锁定三个小时，"
	    				+ "给您带来的不便敬请原谅。")
	    		, textParams);
	     
		return rootLayout;
	}

	/**
	 * Needs buildView to have run first. LoginCallback calls it after every error so the next
	 * attempt has a new code.
	 */
	public final void refreshCaptcha() {
		this.captchaView.requestVerifyCode();
	}

	@Override
	public final void onClick(View view)
	{
		// ignore clicks that follow the previous one within a second
		if (System.currentTimeMillis() - this._doClickTime < 1000L)
		return;
		// Rejected clicks do not move this timestamp. With clicks at 5000, 5800 and 6100 ms, the
		// second is ignored (800 ms < 1000) and the third is accepted (1100 ms).
		this._doClickTime = System.currentTimeMillis();
		
		// Two separate checks are used because a view can match at most one of the two buttons.
		if(view == this.forgotButton)
		{
			Intent i = new Intent(this.mContext, PasswordResetActivity.class);
			this.mContext.startActivity(i);
		}
		
		// Nothing is sent unless validateInput passes, and that method has already shown an alert
		// for the failing check.
		if(view == this.loginButton)
		{
			if(validateInput())
			{
				LoginRequest data = new LoginRequest();
				data.setLoginName(this.userNameField.getText().toString());
				// Only the encrypted form of the password goes into the request.
				data.setPassword(MessageCrypto.encryptWithPublicKey(this.passwordField.getText().toString()));
				data.setApplication("UserLogin.Req");
				data.setValidateCode(this.captchaField.getText().toString());
				data.setMisc("");
				data.setMsgExt("");
				data.setVersion(PluginProperties.getProperty("VERSION"));
				
				// The terminal fields are set only when AppState has terminal info; otherwise
				// these setters are not called.
				if (AppState.getInstance().getTerminalInfo() != null)
				{
					TerminalInfo terminal = AppState.getInstance().getTerminalInfo();
					data.setTerminalModel(terminal.getTerminalModel());
			        data.setTerminalOs(terminal.getTerminalOs());
			        data.setTerminalPhysicalNo(terminal.getTerminalPhysicalNo());
				}
				
				if (AppState.getInstance().getPluginInfo() != null)
				{
					PluginConfig config = AppState.getInstance().getPluginInfo();
					// The plugin version comes from the properties file, while the serial number
					// comes from the stored plugin config.
					data.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
			        data.setPluginSerialNo(config.getPluginSerialNo());
				}
				
				TransactionController tc = new TransactionController(this.mContext);
				// The callback gets this form so it can read the fields on success and clear them
				// on error.
				LoginCallback callback = new LoginCallback(this, this.mContext, this.parentView);
				callback.setTitle("正在登录，请稍候…");
				callback.setErrorPrefix("登录失败");
				tc.setResponseHandler(callback);
				tc.setRequestData(data);
				// This WelcomeInfo is the response type that LoginCallback.onSuccess casts to.
				tc.setOrderResponse(new WelcomeInfo());
				// The handler, the request and the response object are all set before the
				// transaction starts.
				tc.startTransaction();
			}
		}
	}

}
