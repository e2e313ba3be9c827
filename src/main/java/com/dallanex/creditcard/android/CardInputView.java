/*
 * Builds the payment-details page and holds the state that the listener classes in this package
 * read and write through its package-private fields. buildContent lays out a header, the input
 * rows named by the selected card's comma-separated field codes, and a pay button. Touch and focus
 * listeners open custom keypads and the expiry picker, and the card-number field starts a lookup
 * through inputPresenter when it loses focus. onResponse handles two request ids: 3 sets
 * cardVerified and the icon beside the number, and 4 replaces the page with a result page.
 * prepareRequest validates each rendered field and relies on cardVerified from the last lookup
 * reply.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.model.BankGroup;
import com.dallanex.creditcard.android.model.CardBinInfo;
import com.dallanex.creditcard.android.model.response.PayResponse;
import com.dallanex.creditcard.android.parser.JsonParser;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来输入支付信息的页面
 * 
 */
public final class CardInputView extends BasePage implements MessageListener {
	/** 姓名输入框*/
	EditText nameField;
	/** 证件号输入框*/
	EditText idCardField;
	/** 证件号输入框获取焦点时弹出的键盘*/
	IdCardPopup idCardPopup;
	/** cvv输入框获取焦点时弹出的键盘*/
	PasswordPopup cvvPopup;
	/** 密码输入框获取焦点时弹出的键盘*/
	PasswordPopup passwordPopup;

	/** 选择有效期的弹出框*/
	ExpiryPickerDialog expiryDialog;
	/** 当前年份*/
	int currentYear;
	/** 有效期:年份*/
	int selectedYear;
	/** 有效期:月份*/
	int selectedMonth;

	/** 支付请求*/
	PaymentRequest paymentRequest;
	/**
	 * Non-null only between showProgress and either dismissProgress or a request-4 reply. Both of
	 * those cancel it, null it and make payButton clickable again.
	 */
	ProgressDialog progressDialog;
	/** 完成支付的按钮*/
	Button payButton;

	/** 卡号输入框*/
	EditText cardNumberField;

	/**
	 * Created only when field code "01" is rendered. onResponse for request 3 sets its background
	 * and makes it visible.
	 */
	private ImageButton helpIcon;
	/** 密码*/
	EditText passwordField;
	/** cvv码输入框*/
	EditText cvvField;
	/** 有效期输入框*/
	TextView expiryField;
	/** 被选中的银行卡信息*/
	CardBinInfo cardInfo;
	/** 所选分组的卡类型, 与服务器返回的卡类型比较 */
	String cardType;
	/** 所选分组的银行编码, 用于查找受支持的银行 */
	String bankCode;
	/** 所选分组的名称, 显示在卡号标签中 */
	String title;
	/** 用来发送卡号查询请求并回调结果的对象*/
	BinChecker inputPresenter;
	/** 日志Tag*/
	String logTag = "UmpInputView";

	/**
	 * View ids are built as 3<<16 plus a small low part, so 3<<16|5 gives 196613. They must stay
	 * distinct, because FieldTouchListener picks its branch by comparing v.getId() with these
	 * values.
	 */
	private int cardNumberFieldId = (3 << 16 | 0 << 12 | 0x0005);
	private int helpButtonId = (3 << 16 | 0 << 12 | 0x0002);
	private int headerId = (3 << 16 | 0 << 12 | 0x0006);
	int passwordFieldId = (3 << 16 | 0 << 12 | 0x0007);
	private int payButtonId = (3 << 16 | 0 << 12 | 0x0009);

	/**
	 * These two are static, and FieldTouchListener reads idCardFieldId through the class rather
	 * than through the instance.
	 */
	private static int nameFieldId = (3 << 16 | 0 << 12 | 0x0003);
	static int idCardFieldId = (3 << 16 | 0 << 12 | 0x0004);
	int cvvFieldId = (3 << 16 | 0 << 12 | 0x0011);
	int expiryFieldId = (3 << 16 | 0 << 12 | 0x0012);
	/**
	 * Zero-size field that requests focus when the layout is built, so the page opens with focus
	 * on it and not on a real input.
	 */
	EditText focusCatcher;

	/** 用于支付前判断卡号是否在接口中被支持*/
	boolean cardVerified = false;

	/**
	 * Stores the selected card and the group's type, bank code and title, which later feed the
	 * label, the lookup checks and the request. The BinChecker is handed this view, which
	 * implements MessageListener.
	 */
	public CardInputView(DallanexActivity activity, ViewGroup parent, int width,
			CardBinInfo card, String cardType, String bankCode, String title) {
		super(activity, parent, width);
		this.cardInfo = card;
		this.cardType = cardType;
		this.bankCode = bankCode;
		this.title = title;
		inputPresenter = new BinChecker(activity, this);
	}

	@Override
	public final void onResponse(ResponseMessage msg) {
		// Replies that arrive while the activity is finishing are dropped. msg.data is cast to
		// String and used with replaceAll, so it must be non-null.
		if (!activity.isFinishing()) {
			String fulldata = (String) msg.data;
			String requestLog = "request.requestId:" + msg.requestId + "----"
					+ fulldata.replaceAll("\n", "   ");
			switch (msg.requestId) {
			// Card-number lookup reply. Every path through this case sets cardVerified and ends by
			// showing helpIcon.
			case 3:
				Map<String, Object> data = JsonParser.parse(fulldata);
				// Only a retCode of exactly "0000" is treated as success. Any other value, or a
				// missing one, gives the wrong icon and leaves the card unverified.
				if ("0000".equals((String) data.get("retCode"))) {
					String bankCodeOfServer = (String) data.get("binBankId");
					String tempKey = bankCodeOfServer + "-----"
							+ cardInfo.getBankName();
					String cardTypeOfServer = (String) data.get("cardType");

					// A server card type of "2" is folded into "1" before the comparison. For
					// example, server "2" with a group cardType of "1" passes, while server "2"
					// with a group cardType of "2" fails.
					if (!TextUtils.isEmpty(cardTypeOfServer)
							&& "2".equals(cardTypeOfServer)) {
						cardTypeOfServer = "1";
					}
					// A missing cardType in a "0000" reply is null here and counts as a mismatch;
					// the lookup result always sets cardVerified either way otherwise.
					if (cardTypeOfServer == null || !cardTypeOfServer.equals(cardType)) {
						helpIcon.setBackgroundResource(ResourceUtils
								.getResId(activity, "drawable", "ump_icon_wrong"));
						cardVerified = false;
					} else {
						// Same bank id as the selected card: right icon, and the card is verified.
						if (cardInfo.getBankId().equals(bankCodeOfServer)) {
							helpIcon.setBackgroundResource(ResourceUtils
									.getResId(activity, "drawable", "ump_icon_right"));
							cardVerified = true;
						} else {
							// Different bank: the card is still accepted, with the help icon, if a
							// configured group of this type and bankCode lists the server's bank
							// id.
							if (!isCardSupported(bankCodeOfServer, cardTypeOfServer)) {
								helpIcon.setBackgroundResource(ResourceUtils
										.getResId(activity, "drawable", "ump_icon_wrong"));
								cardVerified = false;
							} else {
								helpIcon.setBackgroundResource(ResourceUtils
										.getResId(activity, "drawable", "ump_icon_help_11"));
								cardVerified = true;
							}
						}
					}
				} else {
					helpIcon.setBackgroundResource(ResourceUtils.getResId(activity,
							"drawable", "ump_icon_wrong"));
					cardVerified = false;
				}
				// 0 is View.VISIBLE. The icon starts as GONE (8) in buildFieldsLayout.
				helpIcon.setVisibility(0);
				break;

			// Payment reply. This step first does the same cleanup as dismissProgress.
			case 4:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
					payButton.setClickable(true);
				}
				PayResponse res = JsonParser.toPayResponse(JsonParser
						.parse(fulldata));
				// Any child of container with id 2 is removed before the result page is added.
				// HelpClickListener swaps pages in the same way.
				View oldResult = container.findViewById(2);
				if (oldResult != null) {
					container.removeView(oldResult);
				}
				BasePage paymentResult = new PayResultView(activity, container,
						width, res.getRetCode(), res.getRetMsg()).build();
				container.addView(paymentResult);
				// The current page is pushed on pageStack before the result page becomes current.
				// The back button is then hidden (8 is View.GONE).
				DallanexActivity.pageStack.pushPage(activity.getCurrentPage());
				activity.setCurrentPage(paymentResult);
				if (DallanexActivity.backButton.getVisibility() != 8) {
					DallanexActivity.backButton.setVisibility(8);
				}
				break;
			}

		}
	}

	/**
	 * 检查银行对应的卡类型是否受支持
	 * 
	 * @param bankCodeOfServer 获取的银行卡Id
	 * @param typeCodeOfServer 从服务器获取的银行卡类型
	 * @return 是否受支持
	 */
	private boolean isCardSupported(String bankCodeOfServer,
			String typeCodeOfServer) {
		// Scans the configured groups for one whose card type matches the server's and whose bank
		// code matches this page's bankCode. It then searches that group's cards for the server's
		// bank id and stops at the first match. An empty group list, or no matching group, returns
		// false.
		boolean supported = false;
		List<BankGroup> banks = activity.payConfig.getBankGroups();
		for (BankGroup bankGroup : banks) {
			if (bankGroup.getCardType().equals(typeCodeOfServer)
					&& bankGroup.getBankCode().equals(bankCode)) {
				List<CardBinInfo> cardList = bankGroup
						.getCards();
				for (CardBinInfo cBinInfo : cardList) {
					if (bankCodeOfServer.equals(cBinInfo.getBankId())) {
						supported = true;
						break;
					}
				}
				if (supported) {
					break;
				}
			}
		}
		return supported ;
	}

	/**
	 * 校验输入的支付信息并填入支付请求
	 * 
	 * @param owner 输入支付信息界面对象
	 * @return 输入是否有效
	 */
	static boolean prepareRequest(CardInputView owner) {
		// Builds a new request on every call, so nothing from a failed attempt carries over. The
		// fixed values are set first. Then each field is checked in page order, and the first
		// failure shows a toast and returns false.
		owner.paymentRequest = new PaymentRequest();
		owner.paymentRequest.setCardType(owner.cardType);
		owner.paymentRequest.setMobile(owner.activity.mobile);
		owner.paymentRequest.setRequestType("1");
		owner.paymentRequest.setBankId(owner.cardInfo.getBankId());
		owner.paymentRequest.setTradeId(owner.activity.payConfig.getTradeId());
		owner.paymentRequest.setBankCode(owner.bankCode);
		// Each block runs only when its field was created from the card's field codes. An absent
		// field leaves its request value unset.
		if (owner.cardNumberField != null) {
			String cardNumber = owner.cardNumberField.getText().toString()
					.replaceAll(" ", "");
			// After spaces are removed the number must be 15 to 25 characters long and
			// cardVerified must be true. For example, "6222 0212 3456 7890" becomes 16 characters
			// and passes the length check.
			if (cardNumber.length() < 15 || cardNumber.length() > 25
					|| !owner.cardVerified) {
				Toaster.show(owner.activity, "请输入正确的银行卡号");
				return false;
			}
			// Only the encrypted number goes into cardNo. cardTail keeps the last four digits in
			// plain form, so the example above gives "7890".
			String encryptedCardNumber = RsaEncryptor.encrypt(cardNumber,
					"30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001");
			owner.paymentRequest.setCardNo(encryptedCardNumber);
			owner.paymentRequest.setCardTail(cardNumber.substring(
					cardNumber.length() - 4, cardNumber.length()));
		}
		if (owner.expiryField != null) {
			// The slash is removed before Toaster checks and converts the value, so "27/05"
			// becomes "2705".
			String expiry = owner.expiryField.getText().toString()
					.replace("/", "");
			if (!Toaster.checkExpiry(owner.activity, expiry)) {
				return false;
			}
			owner.paymentRequest.setValidDate(Toaster.toExpiryValue(expiry));
		}
		if (owner.cvvField != null) {
			// The CVV is read from the field's tag, not its text. It must be non-empty, all digits
			// and at least three characters long; otherwise the visible text is cleared.
			String cvv = (String) owner.cvvField.getTag();
			if (TextUtils.isEmpty(cvv) || !Toaster.isDigits(cvv)
					|| cvv.length() < 3) {
				Toaster.show(owner.activity, "请输入正确的信用卡安全码");
				owner.cvvField.setText("");
				return false;
			}
			owner.paymentRequest.setCvv(cvv);
		}
		if (owner.nameField != null) {
			String name = owner.nameField.getText().toString();
			if (TextUtils.isEmpty(name)) {
				Toaster.show(owner.activity, "请输入姓名");
				return false;
			}
			owner.paymentRequest.setCardHolder(name);
		}
		if (owner.idCardField != null) {
			// The input is upper-cased first, so a trailing 'x' matches as 'X'. matches() needs
			// the whole string to fit either the 15-digit pattern or the 17-digits-plus-one
			// pattern.
			String idNumber = owner.idCardField.getText().toString()
					.toUpperCase();
			Pattern shortIdPattern = Pattern.compile("[0-9]{15}");
			Pattern longIdPattern = Pattern.compile("[0-9]{17}[0-9,x,X]");
			Matcher shortIdMatcher = shortIdPattern.matcher(idNumber);
			Matcher longIdMatcher = longIdPattern.matcher(idNumber);
			boolean shortIdMatches = shortIdMatcher.matches();
			boolean longIdMatches = longIdMatcher.matches();
			if (!shortIdMatches && !longIdMatches) {
				Toaster.show(owner.activity, "请输入正确的身份证号码");
				return false;
			}
			owner.paymentRequest.setIdNumber(idNumber);
			owner.paymentRequest.setIdType("1");
		}
		if (owner.passwordField != null) {
			// The password also comes from the tag. A null tag, or anything other than exactly six
			// digits, is rejected before encryption with a second fixed key string.
			String password = (String) owner.passwordField.getTag();
			if (password == null) {
				Toaster.show(owner.activity, "请输入正确的密码");
				return false;
			}
			if (!Pattern.compile("[0-9]{6}").matcher(password).matches()) {
				Toaster.show(owner.activity, "请输入正确的密码");
				return false;
			}
			owner.paymentRequest.setPassword(RsaEncryptor.encrypt(password,
					"30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001"));
		}
		// Reached only when every rendered field has passed its check.
		owner.paymentRequest.setOrderInfo(owner.activity.orderInfo);
		return true;
	}

	/**
	 * 显示支付中的进度框
	 */
	static void showProgress(CardInputView owner) {
		// The dialog cannot be cancelled by the user. It stays up until dismissProgress or a
		// request-4 reply clears progressDialog.
		owner.progressDialog = new ProgressDialog(owner.activity);
		owner.progressDialog.setMessage("正在支付,请稍候...");
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	/**
	 * 弹出选择有效期的对话框
	 */
	static void showExpiryDialog(CardInputView owner) {
		// Selected year and month are reset to today before opening, so the picker always starts
		// at the current month. A new dialog is made only when none is showing.
		// ExpiryCallbackInner stores the choice and ExpiryDialogDismissListener writes it into
		// expiryField.
		owner.initExpiryDate();
		if ((owner.expiryDialog == null)
				|| (!owner.expiryDialog.isShowing())) {
			owner.expiryDialog = new ExpiryPickerDialog(owner.activity,
					owner.currentYear, owner.selectedYear,
					owner.selectedMonth, new ExpiryCallbackInner(owner));
			owner.expiryDialog
					.setOnDismissListener(new ExpiryDialogDismissListener(
							owner));
			owner.expiryDialog.show();
		}
	}

	/**
	 * 清空密码并弹出密码键盘
	 */
	static void showPasswordKeyboard(CardInputView owner) {
		// Each call clears the text and tag, drops any keypad that is showing, and binds a new
		// PasswordPopup to passwordField. Entry therefore always restarts from empty, and both
		// branches below end with a fresh popup.
		owner.passwordField.requestFocusFromTouch();
		if ((owner.passwordPopup != null)
				&& (owner.passwordPopup.isKeyboardShowing())) {
			owner.passwordPopup.hideKeyboard();
			owner.passwordPopup = null;
		}
		owner.passwordField.setText("");
		owner.passwordField.setTag(null);
		if (owner.passwordPopup == null) {
			owner.passwordPopup = new PasswordPopup(owner.activity,
					owner.passwordField, owner.passwordField, owner.activity);
		} else {
			if (owner.passwordPopup.isKeyboardShowing()) {
				owner.passwordPopup.hideKeyboard();
			}
			owner.passwordPopup = new PasswordPopup(owner.activity,
					owner.passwordField, owner.passwordField, owner.activity);
		}
		owner.passwordPopup.showKeyboard();
	}

	/**
	 * Only drops the reference. The return value is always null.
	 */
	static PasswordPopup clearPasswordPopup(CardInputView owner) {
		owner.passwordPopup = null;
		return null;
	}

	final void initExpiryDate() {
		// Date.getYear counts from 1900 and getMonth counts from 0, hence the +1900 and +1. A
		// getMonth of 0 gives selectedMonth 1.
		Date date = new Date(System.currentTimeMillis());
		currentYear = (date.getYear() + 1900);
		selectedYear = (date.getYear() + 1900);
		selectedMonth = (date.getMonth() + 1);
	}

	@Override
	public final void dismissProgress() {
		// Does nothing when no progress dialog is held. Otherwise it closes the dialog and makes
		// the pay button clickable again.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
			payButton.setClickable(true);
		}
	}

	@Override
	public final void refreshPopups(int orientation) {
		// Only popups that are showing are hidden, rebuilt for the same field and shown again.
		// Popups that are hidden or null are left alone.
		super.refreshPopups(orientation);
		if ((cvvPopup != null) && (cvvPopup.isKeyboardShowing())) {
			cvvPopup.hideKeyboard();
			cvvPopup = null;
			cvvPopup = new PasswordPopup(activity, cvvField, cvvField, activity);
			cvvPopup.showKeyboard();
		}
		if ((passwordPopup != null) && (passwordPopup.isKeyboardShowing())) {
			passwordPopup.hideKeyboard();
			passwordPopup = null;
			passwordPopup = new PasswordPopup(activity, passwordField, passwordField, activity);
			passwordPopup.showKeyboard();
		}
		if ((idCardPopup != null) && (idCardPopup.isKeyboardShowing())) {
			idCardPopup.hideKeyboard();
			idCardPopup = null;
			idCardPopup = new IdCardPopup(activity, idCardField, idCardField, activity);
			idCardPopup.showKeyboard();
		}
	}

	private View buildFieldsLayout() {
		// 1 is LinearLayout.VERTICAL, so rows stack in the order the field codes list them.
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(fillWidthParams());
		contentLayout.setBackgroundResource(ResourceUtils.getResId(activity,
				"drawable", "ump_part_content_bg"));
		contentLayout.setOrientation(1);

		contentLayout.addView(createLabel(
				TextFormatter.joinLabel(cardInfo.getBankName(), title, "卡号:"), FieldStyle.labelSize));
		
		// The 0xFFFFFFFF id argument is -1 as an int. The zero-by-zero layout params below keep
		// the field invisible while it can still take focus.
		focusCatcher = createInput("just for Focus", 0xFFFFFFFF,
				 0);
		focusCatcher.setClickable(true);
		focusCatcher.setFocusable(true);
		focusCatcher.requestFocus();
		focusCatcher.setInputType(3);
		LinearLayout.LayoutParams catcherParams = new LinearLayout.LayoutParams(
				0, 0);
		focusCatcher.setLayoutParams(catcherParams);

		contentLayout.addView(focusCatcher);
		// Codes that start with "[", codes "05" and "08", and unknown codes add nothing. For
		// example, "01,03,04" renders the card number, expiry and name. Each rendered row sets the
		// matching field that prepareRequest checks for null.
		String CLFields = cardInfo.getInputFields();
		String[] fields = CLFields.split(",");
		for (String field : fields) {
			if (field.startsWith("[")) {
				continue;
			}
			if (field.equals("01")) {
				int cardNumberId = cardNumberFieldId;
				int helpButtonId1 = helpButtonId;
				int cardNumberFieldWidth = width * 3 / 4;
				BitmapFactory.decodeResource(
						activity.getResources(), ResourceUtils
								.getResId(activity, "drawable", "ump_icon_right"));
				LinearLayout cardNumberLayout = new LinearLayout(activity);
				cardNumberLayout.setLayoutParams(fillWidthParams());

				cardNumberLayout.setOrientation(0);
				// Takes three quarters of the width and uses input type 3 (phone). Losing focus
				// triggers the lookup through CardNumberFocusListener.
				cardNumberField = createInput("输入银行卡号", cardNumberId,
						cardNumberFieldWidth);
				cardNumberField.addTextChangedListener(new CardNumberFormatter(
						cardNumberField).asWatcher());
				cardNumberField.setInputType(3);
				cardNumberField.setOnFocusChangeListener(new CardNumberFocusListener(this));
				helpIcon = new ImageButton(activity);
				helpIcon.setLayoutParams(wrapContentParams());
				helpIcon.setId(helpButtonId1);
				helpIcon.setBackgroundResource(ResourceUtils.getResId(activity,
						"drawable", "ump_icon_help_11"));
				// The icon stays hidden (GONE) until the first lookup reply makes it visible.
				helpIcon.setVisibility(8);
				cardNumberLayout.addView(cardNumberField);
				cardNumberLayout.addView(helpIcon);
				contentLayout.addView(cardNumberLayout);
			} else if (field.equals("02")) {
				int cvvFieldId = this.cvvFieldId;
				int cvvFieldWidth = width * 2 / 3;
				LinearLayout cvvLayout = new LinearLayout(activity);
				cvvLayout.setLayoutParams(fillWidthParams());
				cvvLayout.setOrientation(1);
				cvvLayout.setPadding(0, DensityUtils.dipToPx(activity, 5.0F), 0,
						DensityUtils.dipToPx(activity, 5.0F));
				cvvLayout.addView(createFieldTitle("安全码（CVVC/CVV2/CVN2）:",
						LabelStyle.labelColor, FieldStyle.labelSize));

				// Input type 0 (TYPE_NULL) keeps the system keyboard away. FieldTouchListener
				// shows a PasswordPopup instead, and CvvLengthWatcher caps the entry at three
				// characters.
				cvvField = createInput("卡背签名栏后三位", cvvFieldId,
						cvvFieldWidth);
				cvvField.setOnTouchListener(fieldTouchListener);
				cvvField.setInputType(0);

				cvvField.addTextChangedListener(new CvvLengthWatcher(this));
				cvvLayout.addView(cvvField);
				contentLayout.addView(cvvLayout);
			} else if (field.equals("03")) {
				int expiryFieldId = this.expiryFieldId;
				int expiryFieldWidth = width / 2;
				LinearLayout expiryLayout = new LinearLayout(activity);
				expiryLayout.setLayoutParams(fillWidthParams());
				expiryLayout.setOrientation(1);
				expiryLayout.setPadding(0, DensityUtils.dipToPx(activity, 5.0F), 0,
						DensityUtils.dipToPx(activity, 5.0F));
				expiryLayout.addView(createFieldTitle("有效期：",
						LabelStyle.labelColor, FieldStyle.labelSize));

				// Both a touch and a touch-mode focus gain open the expiry picker.
				expiryField = createInput("选择有效期", expiryFieldId,
						expiryFieldWidth);
				expiryField.setOnTouchListener(fieldTouchListener);
				expiryField.setOnFocusChangeListener(new ExpiryFocusListener(this));
				expiryLayout.addView(expiryField);
				contentLayout.addView(expiryLayout);
			} else if (field.equals("04")) {
				int nameFieldId = CardInputView.nameFieldId;
				int nameFieldWidth = width * 2 / 3;
				LinearLayout nameLayout = new LinearLayout(activity);
				nameLayout.setLayoutParams(fillWidthParams());
				nameLayout.setOrientation(1);
				nameLayout.setPadding(0, DensityUtils.dipToPx(activity, 5.0F), 0,
						DensityUtils.dipToPx(activity, 5.0F));
				nameLayout.addView(createFieldTitle("姓名:",
						LabelStyle.labelColor, FieldStyle.labelSize));
				nameField = createInput("请输入您的身份证姓名", nameFieldId,
						nameFieldWidth);

				nameLayout.addView(nameField);
				contentLayout.addView(nameLayout);
			} else if (field.equals("05")) {
				continue;
			} else if (field.equals("06")) {
				int idCardFieldId = this.idCardFieldId;
				int idCardFieldWidth = 0;
				LinearLayout idCardLayout = new LinearLayout(activity);
				idCardLayout.setLayoutParams(fillWidthParams());
				idCardLayout.setOrientation(1);
				idCardLayout.setPadding(0, DensityUtils.dipToPx(activity, 5.0F), 0,
						DensityUtils.dipToPx(activity, 5.0F));
				idCardLayout.addView(createFieldTitle("身份证号码:",
						LabelStyle.labelColor, FieldStyle.labelSize));
				idCardField = createInput("请输入您的身份证号码", idCardFieldId,
						idCardFieldWidth);
				// A touch-mode focus gain is turned into a click by IdCardFocusListener, and the
				// shared touch listener opens the IdCardPopup.
				idCardField.setOnFocusChangeListener(new IdCardFocusListener(this));
				idCardField.setCursorVisible(true);
				idCardField.addTextChangedListener(new IdCardLengthWatcher(this));
				idCardField.setClickable(true);
				idCardField.setFocusable(true);
				idCardLayout.addView(idCardField);
				contentLayout.addView(idCardLayout);
			} else if (field.equals("07")) {
				int passwordFieldId = this.passwordFieldId;
				int passwordFieldWidth = width * 2 / 3;
				LinearLayout passwordLayout = new LinearLayout(activity);
				passwordLayout.setLayoutParams(fillWidthParams());
				passwordLayout.setOrientation(1);
				passwordLayout.setPadding(0, DensityUtils.dipToPx(activity, 5.0F), 0,
						DensityUtils.dipToPx(activity, 5.0F));
				passwordLayout.addView(createFieldTitle("密码:",
						LabelStyle.labelColor, FieldStyle.labelSize));

				passwordField = createInput("请输入密码", passwordFieldId,
						passwordFieldWidth);
				// Input type 2 is numeric. A touch opens the custom keypad through
				// showPasswordKeyboard, and PasswordLengthWatcher stops entry at six characters.
				passwordField.setInputType(2);
				passwordField.setOnTouchListener(fieldTouchListener);
				passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
				passwordField.addTextChangedListener(new PasswordLengthWatcher(this));

				passwordLayout.addView(passwordField);
				contentLayout.addView(passwordLayout);
			} else if (field.equals("08")) {
				continue;
			}
		}

		return contentLayout;
	}

	@Override
	protected final void buildContent(LinearLayout parent) {
		int headerId = this.headerId;
		int initHeight = FieldStyle.titleHeight;

		RelativeLayout headerLayout = new RelativeLayout(activity);
		headerLayout.setLayoutParams(headerParams());

		headerLayout.addView(createTitle("填写支付信息"));
		// The help link is added only for card type "1". It opens CardPage through
		// helpClickListener.
		if ("1".equals(cardType)) {
			View helpView = createLink("如何查看各项信息?",
					new int[] { 11,
							15 },
					helpClickListener);

			headerLayout.addView(helpView);
		}
		parent.addView(headerLayout);

		View fieldLayout = buildFieldsLayout();
		parent.addView(fieldLayout);

		// Created after the field rows. Its click handler gets this view and so has access to
		// prepareRequest and showProgress.
		payButton = ((Button) createButton(payButtonId, "确认支付",
				0));
		payButton.setOnClickListener(new PayClickListener(this));

		parent.addView(payButton);
	}

	private View.OnClickListener helpClickListener = new HelpClickListener(this);

	/**
	 * One touch listener serves the cvv, expiry, id-card and password fields and tells them apart
	 * by view id.
	 */
	private View.OnTouchListener fieldTouchListener = new FieldTouchListener(this);

}
