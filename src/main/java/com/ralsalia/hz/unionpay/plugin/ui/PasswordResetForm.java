/*
 * Builds a password-reset form with a login name, a mobile number, an SMS code with a fetch
 * button, and a check code with a captcha view, plus a next button, and handles clicks on both
 * buttons. buildLayout must run before anything else, because it creates every EditText, button
 * and captcha view that the getters, clearInputs, refreshCaptcha and onClick read. The next button
 * trims the login name, checks all four fields in order and, if they pass, hands control to the
 * hosting PasswordResetActivity. The fetch button checks only the mobile number, then sends a
 * GetMobileMac.Req request whose responses go to a new CountdownButtonHandler. Both buttons share
 * one one-second click guard.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.CountdownButtonHandler;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.SecureInfoRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.MobileMacResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.user.PasswordResetActivity;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class PasswordResetForm extends ViewFactory
  implements View.OnClickListener
{
  /**
   * Captcha image view; a code is requested once when the layout is built and again on each
   * refreshCaptcha call.
   */
  private LoadingView2 captchaView;
  /**
   * Stays null until the first accepted fetch click, which creates it; each later fetch click
   * replaces it.
   */
  public CountdownButtonHandler codeCountdown;
  private Button fetchButton;
  private Context mContext;
  /**
   * Time in milliseconds of the last accepted click on either button; its start value of 0 lets
   * the first click through.
   */
  private long lastClickTime = 0L;
  private Button nextButton;
  private EditText loginNameEdit;
  private EditText mobileEdit;
  private EditText validateCodeEdit;
  private EditText smsCodeEdit;
  /**
   * Passed unchanged to every CountdownButtonHandler the fetch button creates.
   */
  private View rootView;

  /**
   * Only stores its arguments; no views exist until buildLayout runs.
   */
  public PasswordResetForm(Context paramContext, View paramView)
  {
    this.mContext = paramContext;
    this.rootView = paramView;
  }

  /**
   * Returns a vertical layout of four input rows and the next button, in screen order, and fills
   * the view fields as a side effect.
   */
  public final LinearLayout buildLayout()
  {
    LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
    localLinearLayout1.setOrientation(1);
    // -2 is WRAP_CONTENT; the margins are 5 and 20 units times the scale, so 7 and 30 pixels at
    // scale 1.5.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    float f1 = UiConstants.scale;
    localLayoutParams1.leftMargin = ((int)(f1 * 5.0F));
    float f2 = UiConstants.scale;
    localLayoutParams1.topMargin = ((int)(f2 * 20.0F));
    FormField localFormField1 = new FormField(this.mContext, "用户名", "6-20位字符组合", -1, true, "long");
    localFormField1.create();
    LinearLayout localLinearLayout2 = localFormField1.getRow();
    EditText localEditText1 = localFormField1.getEditText();
    this.loginNameEdit = localEditText1;
    EditText localEditText2 = this.loginNameEdit;
    InputFilter[] arrayOfInputFilter1 = new InputFilter[2];
    InputFilter[] arrayOfInputFilter2 = arrayOfInputFilter1;
    int i = 0;
    // Login name is capped at 20 characters, and MaxSpaceFilter blocks a leading space.
    InputFilter.LengthFilter localLengthFilter = new InputFilter.LengthFilter(20);
    arrayOfInputFilter2[i] = localLengthFilter;
    arrayOfInputFilter1[1] = new MaxSpaceFilter(this);
    localEditText2.setFilters(arrayOfInputFilter1);
    localLinearLayout1.addView(localLinearLayout2, localLayoutParams1);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    float f3 = UiConstants.scale;
    localLayoutParams2.leftMargin = ((int)(f3 * 5.0F));
    float f4 = UiConstants.scale;
    localLayoutParams2.topMargin = ((int)(f4 * 10.0F));
    FormField localFormField2 = new FormField(this.mContext, "手机号码", "手机号码", 3, true, "long");
    localFormField2.create();
    EditText localEditText3 = localFormField2.getEditText();
    this.mobileEdit = localEditText3;
    EditText localEditText4 = this.mobileEdit;
    InputFilter[] arrayOfInputFilter3 = new InputFilter[3];
    InputFilter[] arrayOfInputFilter4 = arrayOfInputFilter3;
    int j = 0;
    // Only digits pass the first filter; MaxLengthFilter and GroupingFilter then see that result,
    // and a TrailingSpaceWatcher follows every change.
    DigitsKeyListener localDigitsKeyListener = new DigitsKeyListener();
    arrayOfInputFilter4[j] = localDigitsKeyListener;
    arrayOfInputFilter3[1] = new MaxLengthFilter(11);
    arrayOfInputFilter3[2] = new GroupingFilter(1);
    localEditText4.setFilters(arrayOfInputFilter3);
    this.mobileEdit.addTextChangedListener(new TrailingSpaceWatcher());
    LinearLayout localLinearLayout3 = localFormField2.getRow();
    localLinearLayout1.addView(localLinearLayout3, localLayoutParams2);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
    float f5 = UiConstants.scale;
    localLayoutParams3.leftMargin = ((int)(f5 * 5.0F));
    float f6 = UiConstants.scale;
    localLayoutParams3.topMargin = ((int)(f6 * 10.0F));
    // Horizontal row that puts the SMS code field beside the fetch button.
    LinearLayout localLinearLayout4 = new LinearLayout(this.mContext);
    localLinearLayout4.setOrientation(0);
    localLinearLayout1.addView(localLinearLayout4, localLayoutParams3);
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -2);
    FormField localFormField3 = new FormField(this.mContext, "短信验证码", "6位短信验证码", 3, true, "short");
    localFormField3.create();
    EditText localEditText5 = localFormField3.getEditText();
    this.smsCodeEdit = localEditText5;
    EditText localEditText6 = this.smsCodeEdit;
    InputFilter[] arrayOfInputFilter5 = new InputFilter[2];
    InputFilter[] arrayOfInputFilter6 = arrayOfInputFilter5;
    int k = 0;
    // SMS code accepts digits only, at most 6 of them.
    DigitsKeyListener localDigitsKeyListener2 = new DigitsKeyListener();
    arrayOfInputFilter6[k] = localDigitsKeyListener2;
    arrayOfInputFilter5[1] = new InputFilter.LengthFilter(6);
    localEditText6.setFilters(arrayOfInputFilter5);
    // 16 is Gravity.CENTER_VERTICAL, so the field lines up with the button beside it.
    localLayoutParams4.gravity = 16;
    LinearLayout localLinearLayout5 = localFormField3.getRow();
    localLinearLayout4.addView(localLinearLayout5, localLayoutParams4);
    // Fetch button is 65 units wide with a 10-unit gap to its left.
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams((int)(65.0F * UiConstants.scale), -2);
    localLayoutParams5.leftMargin = ((int)(10.0F * UiConstants.scale));
    // Pressed and normal nine-patch image names for createButton; -16777216 is 0xFF000000, opaque
    // black text.
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "button_1_h_.9.png";
    arrayOfString[1] = "button_1_.9.png";
    Button localButton1 = ViewFactory.createButton(this.mContext, "获取", 18.0F, -16777216, arrayOfString);
    this.fetchButton = localButton1;
    this.fetchButton.setPadding(0, 0, 0, 0);
    // The form is the listener for both buttons, and onClick tells them apart by identity.
    this.fetchButton.setOnClickListener(this);
    localLinearLayout4.addView(this.fetchButton, localLayoutParams5);
    // Second horizontal row, holding the check code field and the captcha view.
    LinearLayout localLinearLayout6 = new LinearLayout(this.mContext);
    localLinearLayout6.setOrientation(0);
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
    float f7 = UiConstants.scale;
    localLayoutParams6.leftMargin = ((int)(f7 * 5.0F));
    float f8 = UiConstants.scale;
    localLayoutParams6.topMargin = ((int)(f8 * 10.0F));
    localLinearLayout1.addView(localLinearLayout6, localLayoutParams6);
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-2, -2);
    FormField localFormField4 = new FormField(this.mContext, "校验码", "校验码", 3, true, "short");
    localFormField4.create();
    EditText localEditText7 = localFormField4.getEditText();
    this.validateCodeEdit = localEditText7;
    EditText localEditText8 = this.validateCodeEdit;
    InputFilter[] arrayOfInputFilter7 = new InputFilter[2];
    InputFilter[] arrayOfInputFilter8 = arrayOfInputFilter7;
    int m = 0;
    DigitsKeyListener localDigitsKeyListener3 = new DigitsKeyListener();
    arrayOfInputFilter8[m] = localDigitsKeyListener3;
    // Check code accepts digits only, at most 4 of them.
    arrayOfInputFilter7[1] = new InputFilter.LengthFilter(4);
    localEditText8.setFilters(arrayOfInputFilter7);
    LinearLayout localLinearLayout7 = localFormField4.getRow();
    localLinearLayout6.addView(localLinearLayout7, localLayoutParams7);
    // Captcha view is 75 by 36 units, shifted 8 units right and 1 unit down.
    LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams((int)(75.0F * UiConstants.scale), (int)(36.0F * UiConstants.scale));
    localLayoutParams8.leftMargin = ((int)(8.0F * UiConstants.scale));
    localLayoutParams8.topMargin = ((int)(1.0F * UiConstants.scale));
    LoadingView2 localLoadingView21 = new LoadingView2(this.mContext);
    this.captchaView = localLoadingView21;
    // The captcha is requested as soon as the view is built, before it is attached.
    this.captchaView.requestVerifyCode();
    localLinearLayout6.addView(this.captchaView, localLayoutParams8);
    // Next button is 100 by 43 units; gravity 1 is CENTER_HORIZONTAL, which centres it in the
    // column.
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams((int)(100.0F * UiConstants.scale), (int)(43.0F * UiConstants.scale));
    localLayoutParams9.gravity = 1;
    localLayoutParams9.topMargin = ((int)(15.0F * UiConstants.scale));
    String[] arrayOfString2 = new String[2];
    arrayOfString2[0] = "button_1_h_.9.png";
    arrayOfString2[1] = "button_1_.9.png";
    Button localButton2 = ViewFactory.createButton(this.mContext, "下一步", 18.0F, -16777216, arrayOfString2);
    this.nextButton = localButton2;
    this.nextButton.setPadding(0, 0, 0, 0);
    this.nextButton.setOnClickListener(this);
    localLinearLayout1.addView(this.nextButton, localLayoutParams9);
    return localLinearLayout1;
  }

  /**
   * Empties only the check code and SMS code fields; the login name and mobile number are kept.
   */
  public final void clearInputs()
  {
    this.validateCodeEdit.setText("");
    this.smsCodeEdit.setText("");
  }

  public final String getLoginName()
  {
    return this.loginNameEdit.getText().toString();
  }

  /**
   * Returns the SMS code text exactly as typed.
   */
  public final String getMobileMac()
  {
    return this.smsCodeEdit.getText().toString();
  }

  /**
   * Drops every space, e.g. "123 4567 8901" becomes "12345678901".
   */
  public final String getMobileNumber()
  {
    return this.mobileEdit.getText().toString().replaceAll(" ", "");
  }

  public final String getValidateCode()
  {
    return this.validateCodeEdit.getText().toString();
  }

  /**
   * Handles both buttons; any click less than 1000 ms after the last accepted one does nothing at
   * all.
   */
  @Override
  public final void onClick(View paramView)
  {
    long l1 = System.currentTimeMillis() - this.lastClickTime;
    // ignore clicks that follow the previous one within a second
    if (l1 >= 1000L)
    {
      // The stamp is updated only for accepted clicks, so with clicks at 0, 600 and 1100 ms, the
      // first and last pass and the middle one is dropped.
      this.lastClickTime = System.currentTimeMillis();
      if (paramView == this.nextButton)
      {
        // The login name is trimmed and written back with the cursor at its end, so the validator
        // and later getLoginName see the trimmed text.
        if (!TextUtils.isEmpty(this.loginNameEdit.getText().toString()))
        {
          String str1;
          for (str1 = this.loginNameEdit.getText().toString().trim(); str1.startsWith(" "); str1 = str1.substring(1, str1.length()).trim())
          {
          }
          for (; str1.endsWith(" "); str1 = str1.substring(0, str1.length() - 1).trim())
          {
          }
          this.loginNameEdit.setText(str1);
          this.loginNameEdit.setSelection(str1.length());
        }
        boolean bool1;
        // Checks run in a fixed order (login name, mobile number without spaces, SMS code, then
        // check code), and only the first failure is shown.
        if (!Validator.isValidLoginName(this.loginNameEdit.getText().toString()))
        {
          showAlert(this.mContext, "请输入合法的用户名");
          bool1 = false;
        }
        else if (!Validator.isValidMobileNumber(this.mobileEdit.getText().toString().replaceAll(" ", "")))
        {
          showAlert(this.mContext, "请输入合法手机号");
          bool1 = false;
        }
        else if (!Validator.isValidMobileMac(this.smsCodeEdit.getText().toString()))
        {
          showAlert(this.mContext, "短信验证码输入错误，请重新输入！");
          bool1 = false;
        }
        else if (!Validator.isValidValidateCode(this.validateCodeEdit.getText().toString()))
        {
          showAlert(this.mContext, "校验码输入错误，请重新输入");
          bool1 = false;
        }
        else
        {
          bool1 = true;
        }
        // On success the context is cast to PasswordResetActivity, so the form must be built with
        // that activity as its context.
        if (bool1)
          ((PasswordResetActivity)this.mContext).requestSecurityQuestion();
      }
      // A separate check from the next-button branch; one view can match at most one of the two
      // buttons, so one click runs at most one branch.
      if (paramView == this.fetchButton)
      {
        boolean bool2;
        // Only the mobile number is checked before an SMS code is requested; the other fields may
        // still be empty.
        if (!Validator.isValidMobileNumber(this.mobileEdit.getText().toString().replaceAll(" ", "")))
        {
          showAlert(this.mContext, "请输入合法手机号");
          bool2 = false;
        }
        else
        {
          bool2 = true;
        }
        if (bool2)
        {
          Context localContext5 = this.mContext;
          View localView = this.rootView;
          Button localButton8 = this.fetchButton;
          // A new handler for each request receives the transaction's responses; it gets the
          // context, the root view, the fetch button, the button's label and three texts for the
          // request's stages.
          this.codeCountdown = new CountdownButtonHandler(localContext5, localView, localButton8, "获取");
          this.codeCountdown.setTitle("获取短信验证码，请稍候…");
          this.codeCountdown.setErrorPrefix("获取短信验证码失败");
          this.codeCountdown.setMessage("获取短信验证码成功");
          // The request carries fixed values for the application, misc, msgExt and secureInfo
          // fields, the mobile number with spaces removed, and the VERSION property.
          SecureInfoRequest localSecureInfoRequest = new SecureInfoRequest();
          localSecureInfoRequest.setApplication("GetMobileMac.Req");
          localSecureInfoRequest.setMisc("6");
          String str2 = getMobileNumber();
          localSecureInfoRequest.setMobileNumber(str2);
          localSecureInfoRequest.setMsgExt("");
          localSecureInfoRequest.setSecureInfo("2");
          String str3 = PluginProperties.getProperty("VERSION");
          localSecureInfoRequest.setVersion(str3);
          // Terminal model, OS and physical number are set only when AppState holds terminal info;
          // otherwise they are left unset.
          if (AppState.getInstance().getTerminalInfo() != null)
          {
            TerminalInfo localTerminalInfo = AppState.getInstance().getTerminalInfo();
            localSecureInfoRequest.setTerminalModel(localTerminalInfo.getTerminalModel());
            localSecureInfoRequest.setTerminalOs(localTerminalInfo.getTerminalOs());
            localSecureInfoRequest.setTerminalPhysicalNo(localTerminalInfo.getTerminalPhysicalNo());
          }
          // Plugin version and serial number are added only when AppState holds plugin info.
          if (AppState.getInstance().getPluginInfo() != null)
          {
            PluginConfig localPluginConfig = AppState.getInstance().getPluginInfo();
            String str4 = PluginProperties.getProperty("PLUGIN_VERSION");
            localSecureInfoRequest.setPluginVersion(str4);
            String str5 = localPluginConfig.getPluginSerialNo();
            localSecureInfoRequest.setPluginSerialNo(str5);
          }
          Context localContext6 = this.mContext;
          // The controller gets the handler, the request and an empty MobileMacResponse before
          // startTransaction, which is called last.
          TransactionController localTransactionController = new TransactionController(localContext6);
          localTransactionController.setResponseHandler(this.codeCountdown);
          localTransactionController.setRequestData(localSecureInfoRequest);
          MobileMacResponse localMobileMacResponse = new MobileMacResponse();
          localTransactionController.setOrderResponse(localMobileMacResponse);
          localTransactionController.startTransaction();
        }
      }
    }
  }

  /**
   * Asks the captcha view for a new code; buildLayout must have run first, or captchaView is still
   * null.
   */
  public final void refreshCaptcha()
  {
    this.captchaView.requestVerifyCode();
  }
}
