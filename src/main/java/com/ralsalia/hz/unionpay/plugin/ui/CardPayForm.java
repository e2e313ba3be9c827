/*
 * Builds and drives the stored-value-card payment form. buildContentView lays out the amount, a
 * card-type selection box, the card number, password and check-code fields, a captcha image and
 * confirm/cancel buttons, and keeps the inputs in package-visible fields. Touching the selection
 * box sends a GetBankList request, and its BankListCallback opens a popup of issuing banks;
 * picking one writes the name into cardTypeText. Confirm checks the fields in order, fills the
 * shared PayRequest from AppState and the inputs, and submits it through a TransactionController
 * answered by SubmitCallback. buildContentView must run before onClick, onTouch or resetCaptcha,
 * because they read the fields it sets.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.request.BankListRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.PayRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BankListResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CommonPayResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.inputfilter.GroupingFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.MaxLengthFilter;
import com.ralsalia.hz.unionpay.plugin.inputfilter.TrailingSpaceWatcher;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;

/**
 * 创建了储值卡用户交易输入界面
 */
public final class CardPayForm extends ViewFactory implements OnClickListener, OnTouchListener {
	
	/**
	 * Index 0 is the confirm label and index 1 the cancel label, matching getButton(0) and
	 * getButton(1) below.
	 */
	private String[] buttonLabels = { "确认", "取消" };

    /**
	 * 解析之后的记录信息
	 */
	private PayRequest request;
	
	/**
	 * 储值卡类型的选取选择框
	 */
	SelectionBox cardTypeSpinner;

	/**
	 * 储值卡卡号输入框
	 */
	EditText cardNumberInput;

	/**
	 * 储值卡密码输入框
	 */
	EditText passwordInput;

	/**
	 * 校验码输入框
	 */
	EditText cvnInput;
	
	/**
	 * 上次点击事件发生的时间
	 */
	private long lastClickTime = 0;
	
	/**
	 * The callbacks use this context for toasts, alerts and starting activities. BankListCallback
	 * casts it to Activity.
	 */
	Context mContext;
	    
	/**
	 * BankListCallback replaces this each time a bank list arrives, and CardTypeItemListener
	 * dismisses it. It is null until the first list is shown.
	 */
	PopupWindow popupWindow;

	/**
	 * 储值卡类型的选取选择框内容显示
	 */
	TextView cardTypeText;

	/**
	 * 图形校验码输入框
	 */
	LoadingView2 captchaView;
	
	/**
	 * 按钮bar的确认按钮
	 */
	private Button confirmButton;
	/**
	 * 按钮bar的取消按钮
	 */
	private Button cancelButton;
	
	/**
	 * 创建储值卡支付表单
	 * 
	 * @param context
	 * @param request
	 */
	public CardPayForm(Context context, PayRequest request) {
		this.mContext = context;
		// The same request object is changed in place on every confirm. Fields set only
		// conditionally keep values from an earlier submission when their condition fails.
		this.request = request;
	}

	/**
	 * 画界面并且响应点击按钮时间
	 * 
	 * @return content
	 */
	public LinearLayout buildContentView() {
		Context context = this.mContext;

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardParams.leftMargin = (int) (6 * UiConstants.scale);
		cardParams.topMargin = (int) (15 * UiConstants.scale);

		// 创建缴费金额区 应付金额：****元
		LinearLayout amtLayout = new LinearLayout(context);
		amtLayout.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(amtLayout, cardParams);

		LinearLayout.LayoutParams amtParams = new LinearLayout.LayoutParams(
				(int) (82 * UiConstants.scale), LayoutParams.WRAP_CONTENT);
		TextView amtName = createTextView(context, "应付金额", 18, Color.BLACK, null);
		amtLayout.addView(amtName, amtParams);

		// This width is a fixed 67 * 3 = 201 pixels and is not multiplied by UiConstants.scale,
		// unlike the other sizes here.
		LinearLayout.LayoutParams amtValueParams = new LinearLayout.LayoutParams(
				(int) (67 * 3), LayoutParams.WRAP_CONTENT);
		amtValueParams.leftMargin = (int) (20 * UiConstants.scale);
		// The amount text is the order amount passed through Validator.formatAmount, followed by
		// 元.
		TextView amtValue = createTextView(context,
				Validator.formatAmount(request.getMerchantOrderAmt()) + "元", 18,
				Color.BLACK, null);
		amtLayout.addView(amtValue, amtValueParams);

		// 储值卡类型选择框
		LinearLayout.LayoutParams cardTypeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardTypeParams.leftMargin = (int) (6 * UiConstants.scale);
		cardTypeParams.topMargin = (int) (10 * UiConstants.scale);

		LinearLayout cardTypeLayout = new LinearLayout(context);
		cardTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(cardTypeLayout, cardTypeParams);

		LinearLayout.LayoutParams cardTypeNameParams = new LinearLayout.LayoutParams(
				(int) (100 * UiConstants.scale), LayoutParams.WRAP_CONTENT);
		cardTypeNameParams.gravity = Gravity.CENTER_VERTICAL;
		TextView cardTypeName = createTextView(context, "储值卡类型", 18,
				Color.BLACK, null);
		cardTypeLayout.addView(cardTypeName, cardTypeNameParams);

		cardTypeSpinner = new SelectionBox(context,
				(int) (155 * UiConstants.scale), "选择储值卡类型");
		// This label starts with the box's prompt text. CardTypeItemListener overwrites it with
		// the chosen bank.
		cardTypeText = cardTypeSpinner.getLabel(); 
		// The form itself handles touches on the box. onTouch returns true for every event.
		cardTypeSpinner.setOnTouchListener(this);
		

		LinearLayout.LayoutParams cardTypeSelectBoxParams = new LinearLayout.LayoutParams(
				(int) (185 * UiConstants.scale), (int) (40 * UiConstants.scale));
		cardTypeSelectBoxParams.leftMargin = (int) (2 * UiConstants.scale);
		cardTypeLayout.addView(cardTypeSpinner, cardTypeSelectBoxParams);

		//储值卡卡号
		LinearLayout.LayoutParams cardNumberParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardNumberParams.leftMargin = (int) (6 * UiConstants.scale);
		cardNumberParams.topMargin = (int) (10 * UiConstants.scale);

		FormField cardNumberField = new FormField(context, "储值卡卡号", "储值卡卡号",
				InputType.TYPE_CLASS_PHONE, true, "long");
		cardNumberField.create();
		cardNumberInput = cardNumberField.getEditText();

		// DigitsKeyListener, GroupingFilter(0) and MaxLengthFilter(19) run in array order on each
		// edit. The text is always read back through Validator.stripSpaces before it is checked or
		// sent.
		InputFilter[] cardNumberFilters = {new DigitsKeyListener(), new GroupingFilter(0),
				new MaxLengthFilter(19)};
		// setFilters replaces any filters FormField may already have set on this input.
		cardNumberInput.setFilters(cardNumberFilters);
		
		cardNumberInput.addTextChangedListener(new TrailingSpaceWatcher());

		content.addView(cardNumberField.getRow(), cardNumberParams);

		//储值卡密码
		LinearLayout.LayoutParams cardPasswordParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardPasswordParams.leftMargin = (int) (6 * UiConstants.scale);
		cardPasswordParams.topMargin = (int) (10 * UiConstants.scale);

		InputFilter[] cardPasswordFilters = new InputFilter[] { new DigitsKeyListener(),
				new LengthFilter(6) };

		FormField cardPasswordField = new FormField(context, "储值卡密码", "储值卡密码",
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD, true, "long",
				false, cardPasswordFilters);
		cardPasswordField.create();

		LinearLayout cardPasswordLayout = cardPasswordField.getRow();
		passwordInput = cardPasswordField.getEditText();
		
		passwordInput.setFilters(cardPasswordFilters);
		// A tap on the password field also reaches onClick. It matches neither button but still
		// resets lastClickTime, so a confirm tap within the next second is ignored.
		passwordInput.setOnClickListener(this);

		content.addView(cardPasswordLayout, cardPasswordParams);
		
		// 校验码以及验证码
		LinearLayout.LayoutParams captchaLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		captchaLayoutParams.topMargin = (int) (10 * UiConstants.scale);

		LinearLayout captchaLayout = new LinearLayout(context);
		captchaLayout.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(captchaLayout, captchaLayoutParams);

		LinearLayout.LayoutParams cvnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cvnParams.leftMargin = (int) (6 * UiConstants.scale);

		FormField cvnField = new FormField(context, "校验码", "校验码",
				InputType.TYPE_CLASS_PHONE, true, "short");
		cvnField.create();

		cvnInput = cvnField.getEditText();
		
		// The check code accepts digits only, up to 4 of them.
		InputFilter[] cvnFilters = {new DigitsKeyListener(), new LengthFilter(4)};
		
		cvnInput.setFilters(cvnFilters);
		captchaLayout.addView(cvnField.getRow(), cvnParams);

		LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(
				(int) (75 * UiConstants.scale), (int) (36 * UiConstants.scale));
		captchaParams.topMargin = (int) (2 * UiConstants.scale);
		captchaParams.leftMargin = (int) (5 * UiConstants.scale);
		// SubmitCallback and BankListCallback are built with this view's root view. resetCaptcha
		// and SubmitCallback.handleError ask it for a new code.
		captchaView = new LoadingView2(context);
		captchaLayout.addView(captchaView, captchaParams);

		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonBarParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonBarParams.topMargin = (int) (15 * UiConstants.scale);

		ButtonRowBuilder buttonRowBuilder = new ButtonRowBuilder(context,
				buttonLabels, 15, "large");
		LinearLayout buttonLayout = buttonRowBuilder.createLayout();

		// The button indexes follow the order of buttonLabels.
		confirmButton = buttonRowBuilder.getButton(0);
		cancelButton = buttonRowBuilder.getButton(1);
		
		confirmButton.setOnClickListener(this);
		
		cancelButton.setOnClickListener(this);

		content.addView(buttonLayout, buttonBarParams);

		return content;
	}

	/**
	 * 重新获取校验码
	 */
	public void resetCaptcha() {
		// Requires buildContentView to have run; before that captchaView is null.
		this.captchaView.requestVerifyCode();
	}

	@Override
	public void onClick(View v) {
		// Clicks within 1000 ms of the last accepted click are dropped. For example, with an
		// accepted click at 5000 ms, a click at 5600 is dropped and one at 6000 passes, since 6000
		// - 5000 = 1000.
		if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
			boolean passed = false;
			// The time is stored before validation, so a click that fails validation also starts
			// the one-second window.
			lastClickTime = System.currentTimeMillis();
			if (v == confirmButton) {
				// The checks run in a fixed order: card number empty, card number format,
				// password, check code empty, check code format. Only the first failure is
				// alerted.
				if (Validator.isEmpty(Validator.stripSpaces(cardNumberInput.getText().toString()))) {
					showAlert(mContext, "储值卡卡号不能为空，请重新输入！");
				} else if (!Validator.isValidCardNumber(Validator.stripSpaces(cardNumberInput.getText().toString()))) {
						showAlert(mContext, "储值卡卡号不合法");
				}  else if (!Validator.isValidPassword(passwordInput.getText().toString())) {
					showAlert(mContext, "储值卡密码不合法");
				}else if (Validator.isEmpty(cvnInput.getText().toString())) {
					showAlert(mContext, "校验码不能为空，请重新输入！");
				}else if (!Validator.isValidVerifyCode(cvnInput.getText().toString())) {
					showAlert(mContext, "校验码不合法");
				} else {
					passed = true;
				}
		
				if (passed) {
					// These optional fields are reset to empty strings on every submission.
					request.setMobileMac("");
					request.setPanDate("");
					request.setCvn2("");
					request.setMisc("");
					request.setMsgExt("");
					request.setLoginName("");
					request.setPassword("");
					request.setMobileNumber("");
					
					request.setVersion(PluginProperties.getProperty("VERSION"));
				
					// Terminal fields are set only when AppState holds terminal info. Otherwise
					// the request keeps its earlier values.
					if (AppState.getInstance().getTerminalInfo() != null) {
						TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
						request.setTerminalModel(terminalInfo.getTerminalModel());
						request.setTerminalOs(terminalInfo.getTerminalOs());
						request.setTerminalPhysicalNo(terminalInfo
								.getTerminalPhysicalNo());
					}
					
					// The plugin version comes from PluginProperties, but both plugin fields are
					// written only when plugin info exists.
					if (AppState.getInstance().getPluginInfo() != null) {
						PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
						request.setPluginVersion(PluginProperties
								.getProperty("PLUGIN_VERSION"));
						request.setPluginSerialNo(pluginConfig.getPluginSerialNo());
					}
					
					// A missing timeout or back-end URL is sent as an empty string rather than
					// null.
					if (AppState.getInstance() != null && AppState.getInstance().getOrderInfo() != null) {
						request.setMerchantOrderDesc(AppState.getInstance()
								.getOrderInfo().getMerchantOrderDesc());
						if (AppState.getInstance().getOrderInfo().getTransTimeout() != null) {
							request.setTransTimeout(AppState.getInstance()
									.getOrderInfo().getTransTimeout());
						} else {
							request.setTransTimeout("");
						}
						if (AppState.getInstance().getOrderInfo().getBackEndUrl() != null) {
							request.setBackEndUrl(AppState.getInstance().getOrderInfo()
									.getBackEndUrl());
						} else {
							request.setBackEndUrl("");
						}
					}
					if (AppState.getInstance().getMerchantInfo() != null) {
						request.setSign(AppState.getInstance().getMerchantInfo().getSign());
						request.setMerchantPublicCert(AppState.getInstance().getMerchantInfo().getMerchantPublicCert());
					}
					request.setApplication("CommonPay.Req");
					// The literal "3" is the pay type sent with every CommonPay request from this
					// form.
					request.setPayType("3");
					request.setPan(Validator.stripSpaces(cardNumberInput.getText().toString()));
					
					// The typed password goes only into MessageCrypto.encryptPinBlock, together
					// with the stripped card number. Only the result is stored in the request.
					request.setPin(MessageCrypto.encryptPinBlock(passwordInput.getText().toString(), Validator.stripSpaces(cardNumberInput.getText().toString())));
					
					request.setValidateCode(cvnInput.getText().toString());

					// construct an interact object
					TransactionController transactionTerminal = new TransactionController(mContext);
					transactionTerminal.setRequestData(request);
					CommonPayResponse responseData = new CommonPayResponse();
					transactionTerminal.setOrderResponse(responseData);

					// The callback gets this form so it can clear the inputs after a reply and
					// refresh the captcha on error.
					SubmitCallback submitCallback = new SubmitCallback(
							CardPayForm.this, mContext,
							captchaView.getRootView());
					submitCallback.setTitle("提交支付请求，请稍候…");
					submitCallback.setErrorPrefix("支付请求失败");
					transactionTerminal.setResponseHandler(submitCallback);
					transactionTerminal.startTransaction();
				}

			}

			if (v ==  cancelButton) {
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing TransactionSubmitActivity in the task
				// and finishes the activities above it.
				AppState.getInstance().setExtra(null);
				Intent intent = new Intent(mContext, TransactionSubmitActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}

		}
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN highlights the box and UP clears the highlight. Every UP sends a new bank-list
		// request, with no one-second guard like onClick has.
		switch (event.getAction()) {
		case (MotionEvent.ACTION_DOWN): {
			cardTypeSpinner.highlight();
			break;
		}
		case (MotionEvent.ACTION_UP): {
			cardTypeSpinner.unhighlight();
			// 请求发卡行列表
			BankListRequest getBankListReqInfo = new BankListRequest();
			
			getBankListReqInfo.setApplication("GetBankList.Req");
			// The literal "02" is the pan type sent for this request.
			getBankListReqInfo.setPanType("02");  
			getBankListReqInfo.setMisc("");
			getBankListReqInfo.setMsgExt("");
			getBankListReqInfo.setVersion(PluginProperties.getProperty("VERSION"));
			
			if (AppState.getInstance().getTerminalInfo() != null) {
				TerminalInfo terminalInfo = AppState.getInstance().getTerminalInfo();
				getBankListReqInfo.setTerminalModel(terminalInfo.getTerminalModel());
				getBankListReqInfo.setTerminalOs(terminalInfo.getTerminalOs());
				getBankListReqInfo.setTerminalPhysicalNo(terminalInfo
						.getTerminalPhysicalNo());
			}
			
			if (AppState.getInstance().getPluginInfo() != null) {
				PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
				getBankListReqInfo.setPluginVersion(PluginProperties
						.getProperty("PLUGIN_VERSION"));
				getBankListReqInfo.setPluginSerialNo(pluginConfig.getPluginSerialNo());
			}
			
			TransactionController transactionTerminal = new TransactionController(mContext);
			transactionTerminal.setRequestData(getBankListReqInfo);
			// The BankListResponse here is what BankListCallback.onSuccess casts the reply to.
			BankListResponse responseData = new BankListResponse();
			transactionTerminal.setOrderResponse(responseData);

			BankListCallback bankListCallback = new BankListCallback(
					CardPayForm.this, mContext,
					captchaView.getRootView());
			bankListCallback.setTitle("获取列表信息，请稍候…");
			bankListCallback.setErrorPrefix("获取列表失败");
			transactionTerminal.setResponseHandler(bankListCallback);
			transactionTerminal.startTransaction();
			break;
		}
		default:
			break;
		}
		// Returning true consumes every event, so the box gets no click handling of its own.
		return true;
	}

}
