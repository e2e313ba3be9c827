/*
 * Builds and shows a modal, non-cancelable dialog that asks the user to confirm a billing order.
 * The constructor stores the handlers and callback, then copies the password and captcha flags and
 * the captcha image from the order through setOrderInfo. show() loads the themed backgrounds once.
 * It then builds a fresh view tree of rows: product list, phone number, optional password,
 * optional captcha question, optional SMS code, pay-type rows chosen by getPayType(), confirm
 * button, notice link and footer. That tree goes inside a ScrollView. The listener objects receive
 * this dialog and can read the typed values through getCode, getPassword and getCaptchaAnswer, and
 * refreshOrder swaps in a new captcha image after a refresh. show() also writes the order's
 * redirect URL and cached token into the shared SdkConfig state, and every view is created with
 * SdkConfig.getContext().
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.PurchaseCallback;
import mm.purchasesdk.PurchaseListener;
import mm.purchasesdk.billing.OrderInfo2;
import mm.purchasesdk.util.SdkConfig;

/**
 * Purchase confirmation dialog on top of BaseDialog; each listener field below is built with this
 * dialog instance, and most view fields stay null until show() builds the rows that own them.
 */
public final class PurchaseDialog extends BaseDialog {
	private final String TAG = "PurchaseDialog";
	/**
	 * Current order; replaced by setOrderInfo and refreshOrder, and read by show() for the product
	 * panels, phone number, redirect URL and cached token.
	 */
	OrderInfo2 order;
	private Button payButton;
	PurchaseCallback callback;

	/**
	 * Handler passed as result_handler to the constructor; within this class it is only stored.
	 */
	Handler resultHandler;
	/**
	 * Handler passed as callbackHandler to the constructor; within this class it is only stored.
	 */
	Handler callbackHandler;

	private ScrollView scrollView;
	/**
	 * Boxed flag that starts true but is overwritten from order.isNeedInput() in the constructor;
	 * show() builds the captcha question row only when it is true.
	 */
	private Boolean needCaptchaAnswer = true;
	/**
	 * Taken from order.isNeedPassword(); show() adds the password row only when it is true.
	 */
	private boolean needPassword = true;

	/**
	 * Captcha views are created by show() only when the captcha row is built, and each later
	 * show() replaces them with new instances.
	 */
	ImageView captchaImage;
	EditText passwordEdit;
	EditText captchaEdit;
	EditText captchaAnswerEdit;
	private TextView getCodeText;
	TextView refreshFailedText;
	ProgressBar progressBar;

	/**
	 * Starts null and is not assigned anywhere in this class.
	 */
	PurchaseListener dialogListener = null;

	/**
	 * Returns "" when the answer field was never built, either because show() has not run or
	 * because the order needed no captcha answer.
	 */
	public final String getCaptchaAnswer() {
		return captchaAnswerEdit == null ? "" : captchaAnswerEdit.getText()
				.toString();
	}

	/**
	 * Precondition: order is non-null, because its bitmap is read before the null check. The
	 * captcha row must also exist, because captchaImage, progressBar and refreshFailedText are
	 * dereferenced. The progress bar is hidden in both branches. A non-null bitmap shows the
	 * image, and a null one shows the failure text instead.
	 */
	public final void refreshOrder(final OrderInfo2 order) {
		this.order = order;
		this.captchaBitmap = this.order.getCaptchaBitmap();

		if (this.order != null && this.order.getCaptchaBitmap() != null) {
			this.captchaImage.setImageBitmap(captchaBitmap);
			this.progressBar.setVisibility(View.GONE);
			this.refreshFailedText.setVisibility(View.GONE);
			this.captchaImage.setVisibility(View.VISIBLE);
		} else {
			this.progressBar.setVisibility(View.GONE);
			this.refreshFailedText.setVisibility(View.VISIBLE);
			this.captchaImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the order's flags and captcha bitmap but builds no views, so it affects the layout
	 * only if it runs before show().
	 */
	public final void setOrderInfo(OrderInfo2 order) {
		this.order = order;
		this.needPassword = this.order.isNeedPassword();
		this.captchaBitmap = this.order.getCaptchaBitmap();
		this.needCaptchaAnswer = this.order.isNeedInput();
	}

	/**
	 * Returns "" until buildCaptchaRow has created the SMS code field, which happens only when SMS
	 * receipts are enabled.
	 */
	public final String getCode() {
		return captchaEdit == null ? "" : captchaEdit.getText().toString();
	}

	/**
	 * Returns "" when the password row was not built, either before show() or when needPassword is
	 * false.
	 */
	public final String getPassword() {
		return passwordEdit == null ? "" : passwordEdit.getText().toString();
	}

	/**
	 * Set from ThemeConfig.wideLayout in show(); true selects the wide branch. Both branches still
	 * wrap the content in a ScrollView.
	 */
	private Boolean useScroll = false;

	/**
	 * context must be an Activity, because it is cast for setOwnerActivity.
	 * requestFeature(FEATURE_NO_TITLE) has to run before any content view is set, and show() sets
	 * the content later.
	 */
	public PurchaseDialog(Context context, Handler callbackHandler,
			Handler result_handler, PurchaseCallback callback,
			OrderInfo2 orderInfo) {
		super(context);

		this.setOwnerActivity((Activity) context);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.callback = callback;
		this.resultHandler = result_handler;
		this.callbackHandler = callbackHandler;

		// Points the shared SdkConfig context at the owner activity whenever the given context is
		// null or is not that activity; every view in this class is built from
		// SdkConfig.getContext().
		if (null == context || (Activity) context != this.getOwnerActivity()) {
			SdkConfig.setContext(this.getOwnerActivity());
		}

		this.setOrderInfo(orderInfo);

		// Created once per dialog; each show() passes it to buildButtonRow together with the
		// confirm listener and label.
		this.payButton = new Button(context);
	}

	/**
	 * Captcha image from the order; when it is null, show() falls back to the bundled default
	 * captcha background.
	 */
	private Bitmap captchaBitmap;

	private ImageView logoView;

	// 看不清
	private TextView unclearText;

	/**
	 * Holds the product list view built by the latest show().
	 */
	View productList;

	// 预加载的背景
	Drawable editBgDrawable = null;
	Drawable editBgFocusDrawable = null;
	/**
	 * Each of these drawables is loaded lazily by the first show() and reused by later calls; they
	 * stay null if the asset fails to load.
	 */
	private Drawable dialogBgDrawable;
	/**
	 * Built from the first non-null divider bitmap passed to buildDivider and shared by every
	 * later divider.
	 */
	private Drawable dividerDrawable;
	private Drawable infoBgDrawable = null;
	private Drawable productBgDrawable = null;
	private Drawable passwordBgDrawable = null;
	private Drawable captchaBgDrawable = null;
	private Drawable payTypeBgDrawable = null;
	/**
	 * Cached after the first successful load in buildAlipayRow.
	 */
	private Bitmap alipayIconBitmap = null;

	/**
	 * Root vertical layout; show() rebuilds it on every call before placing it in a new
	 * ScrollView.
	 */
	LinearLayout container;

	/**
	 * One focus, touch and key listener is shared by all three edit fields.
	 */
	private View.OnFocusChangeListener focusChangeListener = new FormField(
			this);
	private View.OnTouchListener touchListener = new TouchListener(this);
	public View.OnKeyListener keyListener = new KeyListener(this);
	/**
	 * Attached through the title or logo row in show().
	 */
	private View.OnClickListener payClickListener = new PayClickListener(this);
	/**
	 * Attached to the confirm button by buildButtonRow.
	 */
	private View.OnClickListener confirmClickListener = new PayConfirmClickListener(
			this);
	/**
	 * Attached to the pay-method icon and title in buildAlipayRow, but only when getPayType()
	 * returns 2.
	 */
	private View.OnClickListener alipayClickListener = new ConfirmClickListener(
			this);

	/**
	 * 提示信息，可带链接
	 */
	private View buildNoticeView(String cached_token) {
		// Builds a padded box holding SdkConfig's redirect URL. When the token is non-blank, the
		// URL is rendered as a link whose href is order.getCachedToken(), which is the same value
		// both callers pass in. LinkMovementMethod makes that link clickable; otherwise the URL is
		// shown as plain text.
		LinearLayout noticeView = new LinearLayout(SdkConfig.getContext());
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, as in every LayoutParams constructor in this
		// class.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-1, -2);
		// Orientation 1 is LinearLayout.VERTICAL, and 0 elsewhere is HORIZONTAL.
		noticeView.setOrientation(0x00000001);
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.topMargin = 10;
		params.bottomMargin = 10;
		noticeView.setLayoutParams(params);
		noticeView.setBackgroundDrawable(DialogBackgrounds.getBackground());
		noticeView.setPadding(6, 6, 6, 6);
		TextView textView = new TextView(SdkConfig.getContext());
		// Read from SdkConfig rather than the order, so show() must call setRedirectUrl before
		// building this view.
		String url = SdkConfig.getRedirectUrl();
		if (null != cached_token && cached_token.trim().length() != 0) {
			String oHTML = "<a href=\""
					+ order.getCachedToken()
					+ "\">" + url + "</a> ";
			textView.setText(Html.fromHtml(oHTML));
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			textView.setText(url);
		}

		// Adds no extra spacing and multiplies the line height by 1.3.
		textView.setLineSpacing(1.0f, 1.3f);
		textView.setTextSize(ThemeConfig.textSize);
		// Colours throughout are packed ARGB ints.
		textView.setTextColor(-8289919);
		noticeView.addView(textView);
		return noticeView;
	}

	/**
	 * 产品列表：一行一个
	 */
	private static View buildProductRow(ProductInfo productInfo) {
		// Builds one horizontal row with a product's name followed by its value. It dereferences
		// productInfo, so a missing product gives a NullPointerException.
		LinearLayout productRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams productRowViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		productRowView.setOrientation(0);
		productRowView.setPadding(10, 5, 10, 5);
		productRowView.setLayoutParams(productRowViewParams);

		TextView oNameTextView = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameParams.rightMargin = 3;
		oNameTextView.setLayoutParams(nameParams);
		oNameTextView.setText(productInfo.name);
		oNameTextView.setTextColor(productInfo.nameColor);
		oNameTextView.setTextSize(ThemeConfig.textSize);
		productRowView.addView(oNameTextView);

		// The value is single-line with marquee ellipsizing, and a repeat limit of -1 makes the
		// scroll repeat indefinitely.
		ProductItemView oValueTextView = new ProductItemView(SdkConfig.getContext());
		oValueTextView.setTextSize(ThemeConfig.textSize);
		oValueTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		oValueTextView.setText(productInfo.value);
		oValueTextView.setSingleLine();
		// valueOf("MARQUEE") resolves to TruncateAt.MARQUEE.
		oValueTextView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		oValueTextView.setMarqueeRepeatLimit(-1);
		oValueTextView.setTextColor(productInfo.valueColor);
		productRowView.addView(oValueTextView);
		return productRowView;
	}

	/**
	 * 产品列表：一行两个
	 */
	private static View buildProductPairRow(ProductInfo productInfo,
			ProductInfo productInfo2) {
		// Builds two products side by side in one horizontal row (the default orientation). Each
		// half has width 0 and weight 1, so the row's width is split equally between them.
		LinearLayout productRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams productRowViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		productRowView.setPadding(10, 5, 10, 5);
		productRowView.setLayoutParams(productRowViewParams);

		LinearLayout firstProductView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams halfWidthParans = new LinearLayout.LayoutParams(
				0x00000000, -2, 1.0f);
		firstProductView.setOrientation(0);
		firstProductView.setLayoutParams(halfWidthParans);
		TextView oNameTextView = new TextView(SdkConfig.getContext());
		oNameTextView.setText(productInfo.name);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameParams.rightMargin = 3;
		oNameTextView.setLayoutParams(nameParams);
		oNameTextView.setTextColor(productInfo.nameColor);
		oNameTextView.setTextSize(ThemeConfig.textSize);
		firstProductView.addView(oNameTextView);
		ProductItemView oValueTextView = new ProductItemView(SdkConfig.getContext());
		oValueTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		oValueTextView.setTextSize(ThemeConfig.textSize);
		oValueTextView.setSingleLine();
		oValueTextView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		oValueTextView.setMarqueeRepeatLimit(-1);
		oValueTextView.setText(productInfo.value);
		oValueTextView.setTextColor(productInfo.valueColor);
		firstProductView.addView(oValueTextView);
		productRowView.addView(firstProductView);
		LinearLayout secondProductView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams halfWidthParans2 = new LinearLayout.LayoutParams(
				0x00000000, -2, 1.0f);
		secondProductView.setOrientation(0);
		secondProductView.setLayoutParams(halfWidthParans2);
		TextView oNameTextView2 = new TextView(SdkConfig.getContext());
		// Reuses the first name view's LayoutParams object, so the two names share one params
		// instance, including its right margin of 3.
		oNameTextView2.setLayoutParams(nameParams);
		oNameTextView2.setText(productInfo2.name);
		oNameTextView2.setTextColor(productInfo2.nameColor);
		oNameTextView2.setTextSize(ThemeConfig.textSize);
		secondProductView.addView(oNameTextView2);
		ProductItemView oValueTextView2 = new ProductItemView(SdkConfig.getContext());
		oValueTextView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		oValueTextView2.setTextSize(ThemeConfig.textSize);
		oValueTextView2.setSingleLine(true);
		oValueTextView2.setSingleLine();
		oValueTextView2.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		oValueTextView2.setMarqueeRepeatLimit(-1);
		oValueTextView2.setText(productInfo2.value);
		oValueTextView2.setTextColor(productInfo2.valueColor);
		secondProductView.addView(oValueTextView2);
		productRowView.addView(secondProductView);
		return productRowView;
	}

	/**
	 * 分隔线
	 */
	@SuppressWarnings("deprecation")
	private ImageView buildDivider(Bitmap infoLineBitmap) {
		// Returns a full-width image view whose background is the shared divider drawable. That
		// drawable is made from the first non-null bitmap and reused after that, and a null bitmap
		// leaves the divider without a background.
		ImageView infoLineImageView = new ImageView(SdkConfig.getContext());
		infoLineImageView
				.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		if (null != infoLineBitmap) {
			if (null == this.dividerDrawable) {
				this.dividerDrawable = new BitmapDrawable(infoLineBitmap);
			}
			infoLineImageView.setBackgroundDrawable(this.dividerDrawable);
		}
		return infoLineImageView;
	}

	/**
	 * 产品列表
	 */
	private View buildProductList() {
		// Narrow-layout product list. Product ids come in order from getNotes() and are looked up
		// in getPanels(), while the count is the map's size, so every id must have a panel entry.
		// The first, the second-to-last and the last products get single rows, and the products in
		// between are paired. With 6 products the rows are [0], [1,2], [3,4], [5]; with 5 they are
		// [0], [1,2], [3], [4].
		LinearLayout productListView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams productListViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		productListViewParams.topMargin = ThemeConfig.rowTopMargin;
		productListViewParams.leftMargin = 5;
		productListViewParams.rightMargin = 5;
		productListView.setLayoutParams(productListViewParams);
		productListView.setOrientation(1);
		productListView.setPadding(5, 0, 5, 0);

		productListView.setBackgroundDrawable(this.productBgDrawable);

		// Loaded on each call; buildDivider uses it only if no divider drawable exists yet.
		Bitmap infoLineBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(),
				"mmiap/image/vertical/infoline.png");

		HashMap<String, ProductInfo> productData = order.getPayInfo()
				.getPanels();
		ArrayList<String> productIds = order.getPayInfo()
				.getNotes();
		int productCount = productData.size();
		for (int i = 0; i < productCount; i++) {
			View productRowView;
			if (i == 0) {
				productRowView = buildProductRow(productData.get(productIds
						.get(i)));
			} else if (i == productCount - 1) {
				productRowView = buildProductRow(productData.get(productIds
						.get(i)));
			} else if (i == productCount - 2) {
				productRowView = buildProductRow(productData.get(productIds
						.get(i)));
			} else {
				// The ++i consumes the partner product, so the loop's own i++ moves past both. A
				// pair starts only below count-2, so it can never take the last product.
				productRowView = buildProductPairRow(
						productData.get(productIds.get(i)),
						productData.get(productIds.get(++i)));
			}
			productListView.addView(productRowView);
			// Uses i after any ++i, so no divider follows the row that contains the last product.
			if (i != productCount - 1) {
				productListView.addView(buildDivider(infoLineBitmap));
			}
		}
		return productListView;
	}

	/**
	 * Row showing the phone number from the order's pay info under a fixed label; gravity 16 is
	 * Gravity.CENTER_VERTICAL.
	 */
	private View buildPhoneRow() {
		LinearLayout phoneRowView = new LinearLayout(SdkConfig.getContext());
		phoneRowView.setOrientation(0);
		LinearLayout.LayoutParams payTypeHintViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		payTypeHintViewParams.topMargin = ThemeConfig.rowTopMargin;
		payTypeHintViewParams.leftMargin = 5;
		payTypeHintViewParams.rightMargin = 5;
		phoneRowView.setLayoutParams(payTypeHintViewParams);
		phoneRowView.setGravity(16);

		phoneRowView.setBackgroundDrawable(this.passwordBgDrawable);

		TextView nameTv = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams nameTvParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameTvParams.rightMargin = 3;
		nameTv.setPadding(10, 10, 10, 10);
		nameTv.setLayoutParams(nameTvParams);
		nameTv.setText("手机号码:");
		nameTv.setTextColor(-8289919);
		nameTv.setTextSize(ThemeConfig.textSize);
		phoneRowView.addView(nameTv);

		TextView phoneTv = new TextView(SdkConfig.getContext());
		phoneTv.setTextSize(ThemeConfig.textSize);
		phoneTv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		phoneTv.setText(order.getPayInfo().getPhoneNumber());
		phoneTv.setTextColor(-16777216);
		phoneRowView.addView(phoneTv);
		return phoneRowView;
	}

	/**
	 * Creates a new click listener bound to the current unclearText, which show() calls after each
	 * rebuild of that view.
	 */
	private void bindUnclearListener() {
		this.unclearText.setOnClickListener(new UnclearClickListener(this));
	}

	/**
	 * Builds the password row, with a label and an EditText that masks its input through
	 * PasswordTransformationMethod. The new field replaces passwordEdit, so getPassword reads from
	 * the most recently built row.
	 */
	private View buildPasswordRow() {
		LinearLayout passwordRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams payTypeHintViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		payTypeHintViewParams.topMargin = ThemeConfig.rowTopMargin;
		payTypeHintViewParams.leftMargin = 5;
		payTypeHintViewParams.rightMargin = 5;
		passwordRowView.setLayoutParams(payTypeHintViewParams);
		passwordRowView.setOrientation(0);
		passwordRowView.setBackgroundDrawable(this.captchaBgDrawable);
		passwordRowView.setGravity(16);
		TextView nameTv = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams nameTvParams = new LinearLayout.LayoutParams(
				-2, -2);
		nameTvParams.rightMargin = 3;
		nameTv.setPadding(10, 5, 10, 5);
		nameTv.setLayoutParams(nameTvParams);
		nameTv.setText("支付密码:");
		nameTv.setTextColor(-8289919);
		nameTv.setTextSize(ThemeConfig.textSize);
		passwordRowView.addView(nameTv);
		this.passwordEdit = new EditText(SdkConfig.getContext());
		// Ids 0, 1 and 2 are set on the answer, password and SMS code fields respectively, and all
		// three share the same key, focus and touch listeners.
		passwordEdit.setId(1);// passwordEtId
		LinearLayout.LayoutParams payPasswordParams;
		// On screens with density below 1 the field gets a fixed 30-pixel height; otherwise it
		// wraps its content.
		if (SdkConfig.density < 1.0f) {
			payPasswordParams = new LinearLayout.LayoutParams(-1, 30);
		} else {
			payPasswordParams = new LinearLayout.LayoutParams(-1, -2);
		}
		payPasswordParams.rightMargin = 4;
		this.passwordEdit.setLayoutParams(payPasswordParams);
		this.passwordEdit.setOnFocusChangeListener(focusChangeListener);
		this.passwordEdit.setOnKeyListener(this.keyListener);
		this.passwordEdit.setOnTouchListener(touchListener);
		this.passwordEdit.setCursorVisible(true);
		this.passwordEdit.setSingleLine();
		this.passwordEdit.setFocusableInTouchMode(true);
		this.passwordEdit
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Every edit field uses the focused background from the start.
		this.passwordEdit.setBackgroundDrawable(this.editBgFocusDrawable);
		this.passwordEdit.setHint("请输入支付密码");
		// With TYPE_NULL there is no soft-keyboard text editing, and input arrives as key events,
		// which keyListener receives.
		this.passwordEdit.setInputType(InputType.TYPE_NULL);
		passwordRowView.addView(this.passwordEdit);
		return passwordRowView;
	}

	/**
	 * 短信回执：验证码行
	 * 
	 * @return 验证码行
	 */
	private View buildCaptchaRow() {
		// Builds a vertical box with one horizontal line: a label, the SMS code field stored in
		// captchaEdit, and an underlined text link. A GetCodeClickListener handles clicks on that
		// link.
		LinearLayout smsCaptchaRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams smsCaptchaRowViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		smsCaptchaRowViewParams.topMargin = ThemeConfig.rowTopMargin;
		smsCaptchaRowViewParams.leftMargin = 5;
		smsCaptchaRowViewParams.rightMargin = 5;
		smsCaptchaRowView.setLayoutParams(smsCaptchaRowViewParams);

		smsCaptchaRowView.setOrientation(1);
		smsCaptchaRowView.setPadding(10, 5, 10, 5);
		smsCaptchaRowView.setBackgroundDrawable(this.infoBgDrawable);

		LinearLayout captchaTagView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams captchaTagViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		captchaTagView.setPadding(10, 5, 10, 5);
		captchaTagView.setLayoutParams(captchaTagViewParams);

		captchaTagView.setGravity(16);
		TextView captchaTagTv = new TextView(SdkConfig.getContext());
		captchaTagTv.setText("手机验证码:");
		LinearLayout.LayoutParams captchaTagParams = new LinearLayout.LayoutParams(
				-2, -2);
		captchaTagParams.rightMargin = 6;
		captchaTagParams.gravity = 16;
		captchaTagTv.setLayoutParams(captchaTagParams);
		captchaTagTv.setTextColor(-8289919);
		captchaTagTv.setTextSize(ThemeConfig.textSize);
		captchaTagView.addView(captchaTagTv);
		smsCaptchaRowView.addView(captchaTagView);

		this.captchaEdit = new EditText(SdkConfig.getContext());

		LinearLayout.LayoutParams captchaEditParams;
		if (SdkConfig.density < 1.0f) {
			captchaEditParams = new LinearLayout.LayoutParams(-2, 30);
		} else {
			captchaEditParams = new LinearLayout.LayoutParams(-2, -2);
		}

		// Centres the field vertically inside the horizontal line.
		captchaEditParams.gravity = Gravity.CENTER_VERTICAL;
		this.captchaEdit.setLayoutParams(captchaEditParams);
		this.captchaEdit.setOnKeyListener(this.keyListener);
		this.captchaEdit.setOnFocusChangeListener(focusChangeListener);
		this.captchaEdit.setOnTouchListener(touchListener);
		this.captchaEdit.setCursorVisible(true);
		this.captchaEdit.setFocusableInTouchMode(true);
		this.captchaEdit.setBackgroundDrawable(this.editBgFocusDrawable);
		this.captchaEdit.setId(2);// smsAnswerEtId
		this.captchaEdit.setHint("验证码答案");
		this.captchaEdit.setInputType(InputType.TYPE_NULL);
		captchaTagView.addView(this.captchaEdit);
		this.getCodeText = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams getCodeTextParams = new LinearLayout.LayoutParams(
				-2, -2);
		getCodeTextParams.gravity = 16;
		this.getCodeText.setLayoutParams(getCodeTextParams);
		this.getCodeText.setPadding(1, 1, 1, 1);
		this.getCodeText.setText(Html.fromHtml("<u>获取验证码</u>"));
		this.getCodeText.setTextSize(ThemeConfig.textSize);
		this.getCodeText.setTextColor(-16776961);
		this.getCodeText.setOnClickListener(new GetCodeClickListener(this));
		captchaTagView.addView(this.getCodeText);
		return smsCaptchaRowView;
	}

	/**
	 * Wide-layout product list. The first two products share a row, then the loop looks at how
	 * many follow index i. If none follow, the product gets a single row; if one follows, it gets
	 * a single row; if two follow, they form a pair; with three or more, three products go in one
	 * row. With 7 products the rows are [0,1], [2,3,4], [5], [6]; with 5 they are [0,1], [2,3],
	 * [4]. Because the first row always pairs indices 0 and 1, the notes list needs at least two
	 * ids.
	 */
	private View buildGroupedProductList() {
		LinearLayout productListView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams productListViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		productListViewParams.topMargin = ThemeConfig.rowTopMargin;
		productListViewParams.leftMargin = 5;
		productListViewParams.rightMargin = 5;
		productListView.setLayoutParams(productListViewParams);
		productListView.setOrientation(1);
		productListView.setPadding(5, 0, 5, 0);
		productListView.setBackgroundDrawable(this.productBgDrawable);
		Bitmap infoLineBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(),
				"mmiap/image/vertical/infoline.png");

		HashMap<String, ProductInfo> productData = order.getPayInfo()
				.getPanels();
		ArrayList<String> productIds = order.getPayInfo()
				.getNotes();
		int productCount = productData.size();
		for (int i = 0; i < productCount; i++) {
			View productRowView;

			if (i == 0) {
				productRowView = buildProductPairRow(
						productData.get(productIds.get(i)),
						productData.get(productIds.get(++i)));
			} else if (i == productCount - 1) {
				productRowView = buildProductRow(productData.get(productIds
						.get(i)));
			} else if (productCount - i > 0) {
				switch (productCount - i - 1) {
				case 1:
					productRowView = buildProductRow(productData.get(productIds
							.get(i)));
					break;
				case 2:
					productRowView = buildProductPairRow(
							productData.get(productIds.get(i)),
							productData.get(productIds.get(++i)));
					break;
				default:
					LinearLayout threePrductRowView = new LinearLayout(
							SdkConfig.getContext());
					LinearLayout.LayoutParams productRowViewParams = new LinearLayout.LayoutParams(-1,-2);
					threePrductRowView.setPadding(10, 5, 10, 5);
					threePrductRowView.setLayoutParams(productRowViewParams);
					// This single params object is shared by the three name views in the row.
					LinearLayout.LayoutParams productCellParams = new LinearLayout.LayoutParams(
							-2, -2);

					// Each ++i moves past a product placed in this row, so the loop continues
					// after the third product.
					ProductInfo productFisrt = productData.get(productIds.get(i));
					ProductInfo productSecond = productData.get(productIds.get(++i));
					ProductInfo productThird = productData.get(productIds.get(++i));

					LinearLayout productCellFirst = buildProductCell(productFisrt,productCellParams);
					LinearLayout productCellSecond = buildProductCell(productSecond,productCellParams);
					LinearLayout productCellThird = buildProductCell(productThird,productCellParams);
					threePrductRowView.addView(productCellFirst);
					threePrductRowView.addView(productCellSecond);
					threePrductRowView.addView(productCellThird);
					productRowView = threePrductRowView;
					break;
				}
			} else {
				productRowView = null;
			}
			productListView.addView(productRowView);
			if (i != productCount - 1)
				productListView.addView(buildDivider(infoLineBitmap));
		}
		return productListView;
	}

	/**
	 * 产品项：三个为一行时单个
	 */
	private static LinearLayout buildProductCell(ProductInfo productInfo,
			LinearLayout.LayoutParams params) {
		// Builds one cell with width 0 and weight 1, so three cells share a row's width equally.
		// The given params are applied to the name view only.
		LinearLayout productView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams productViewParams = new LinearLayout.LayoutParams(
				0x00000000, -2, 1.0f);
		productView.setOrientation(0);
		productView.setLayoutParams(productViewParams);
		TextView oNameTextView = new TextView(SdkConfig.getContext());
		oNameTextView.setText(productInfo.name);
		oNameTextView.setLayoutParams(params);
		oNameTextView.setTextColor(productInfo.nameColor);
		oNameTextView.setTextSize(ThemeConfig.textSize);
		productView.addView(oNameTextView);
		ProductItemView oValueTextView = new ProductItemView(SdkConfig.getContext());
		oValueTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		oValueTextView.setTextSize(ThemeConfig.textSize);
		oValueTextView.setSingleLine(true);
		oValueTextView.setText(productInfo.value);
		oValueTextView.setSingleLine();
		oValueTextView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		oValueTextView.setMarqueeRepeatLimit(-1);
		oValueTextView.setTextColor(productInfo.valueColor);
		productView.addView(oValueTextView);
		return productView;
	}

	/**
	 * Derives the pay type from the first three characters of SdkConfig's signing key: "101" gives
	 * 1, "110" gives 0, "111" gives 2, and any other prefix gives -1. A null or blank key also
	 * gives -1, and a non-blank key must have at least three characters for substring(0, 3). The
	 * value is recomputed on every call.
	 */
	static int getPayType() {
		int payType = -1;
		String key = SdkConfig.getSigningKey();

		if (null != key && key.trim().length() > 0) {
			String s = key.substring(0, 3);
			if (s.equals("101")) {
				payType = 1;
			} else if (s.equals("110")) {
				payType = 0;
			} else if (s.equals("111")) {
				payType = 2;
			} else {
				payType = -1;
			}
		}

		return payType;
	}

	/**
	 * Builds a pay-method row: an icon, then a column with a title and an info line. For type 1
	 * the row gets its own margins, padding and background, because show() adds it straight to the
	 * container. For type 2 it sits inside buildPayHint's box, and the icon and title become
	 * clickable.
	 */
	private View buildAlipayRow() {
		LinearLayout payTypeRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams payTypeRowViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		if (1 == PurchaseDialog.getPayType()) {
			payTypeRowViewParams.topMargin = ThemeConfig.rowTopMargin;
			payTypeRowViewParams.leftMargin = 5;
			payTypeRowViewParams.rightMargin = 5;
			payTypeRowView.setPadding(10, 0, 10, 0);
			payTypeRowView.setBackgroundDrawable(this.payTypeBgDrawable);
		}
		payTypeRowView.setLayoutParams(payTypeRowViewParams);
		payTypeRowView.setOrientation(0);
		// The icon is loaded once and cached; if it cannot be loaded, the row shows only the text
		// column.
		if (this.alipayIconBitmap == null) {
			this.alipayIconBitmap = ThemeConfig.loadBitmap(
					SdkConfig.getContext(),
					"mmiap/image/vertical/icon_chifubao.png");
		}
		if (null != this.alipayIconBitmap) {
			ImageView alipayView = new ImageView(SdkConfig.getContext());
			LinearLayout.LayoutParams alipayViewParams = new LinearLayout.LayoutParams(
					-2, -2);
			alipayViewParams.leftMargin = 10;
			alipayViewParams.topMargin = 10;
			alipayViewParams.bottomMargin = 10;
			alipayView.setLayoutParams(alipayViewParams);
			alipayView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			alipayView.setImageBitmap(this.alipayIconBitmap);
			if (2 == PurchaseDialog.getPayType()) {
				alipayView.setOnClickListener(alipayClickListener);
			}
			payTypeRowView.addView(alipayView);
		}
		LinearLayout alipayInfoRowView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams alipayInfoRowViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		alipayInfoRowViewParams.gravity = 16;
		alipayInfoRowViewParams.leftMargin = 5;
		alipayInfoRowView.setLayoutParams(alipayInfoRowViewParams);
		alipayInfoRowView.setOrientation(1);
		alipayInfoRowView.setPadding(5, 0, 5, 0);

		TextView titleTv = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		titleTvParams.leftMargin = 3;
		titleTvParams.topMargin = 5;
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setText("支付宝页面支付");
		titleTv.setTextColor(-16753749);
		titleTv.setTextSize(ThemeConfig.largeTextSize);
		if (2 == PurchaseDialog.getPayType()) {
			titleTv.setOnClickListener(alipayClickListener);
		}
		alipayInfoRowView.addView(titleTv);
		TextView infoTv = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams infoTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		infoTvParams.leftMargin = 3;
		infoTv.setLayoutParams(infoTvParams);
		infoTv.setText("支持银行卡支付，无需登录");
		infoTv.setTextColor(-9671572);
		infoTv.setTextSize(ThemeConfig.textSize);
		alipayInfoRowView.addView(infoTv);
		payTypeRowView.addView(alipayInfoRowView);
		return payTypeRowView;
	}

	/**
	 * Builds the "you can also choose" box (a hint line, a divider and the pay-method row); show()
	 * adds it only for pay type 2.
	 */
	private View buildPayHint() {
		LinearLayout payTypeHintView = new LinearLayout(SdkConfig.getContext());
		LinearLayout.LayoutParams payTypeHintViewParams = new LinearLayout.LayoutParams(
				-1, -2);
		payTypeHintViewParams.topMargin = ThemeConfig.rowTopMargin;
		payTypeHintViewParams.leftMargin = 5;
		payTypeHintViewParams.rightMargin = 5;
		payTypeHintView.setLayoutParams(payTypeHintViewParams);
		payTypeHintView.setOrientation(1);
		payTypeHintView.setPadding(10, 0, 10, 0);
		payTypeHintView.setBackgroundDrawable(this.payTypeBgDrawable);

		TextView payTypeHintTv = new TextView(SdkConfig.getContext());
		LinearLayout.LayoutParams payTypeHintTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		payTypeHintTvParams.leftMargin = 10;
		payTypeHintTvParams.topMargin = 5;
		payTypeHintTvParams.bottomMargin = 5;
		payTypeHintTv.setLayoutParams(payTypeHintTvParams);
		payTypeHintTv.setText("您还可以选择：");
		payTypeHintTv.setTextColor(-9671572);
		payTypeHintTv.setTextSize(ThemeConfig.textSize);
		payTypeHintView.addView(payTypeHintTv);

		Bitmap infoLineBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(),
				"mmiap/image/vertical/infoline.png");
		payTypeHintView.addView(buildDivider(infoLineBitmap));
		payTypeHintView.addView(buildAlipayRow());
		return payTypeHintView;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	protected final void onStop() {
		super.onStop();
	}

	/**
	 * Builds and displays the dialog. The backgrounds are loaded once and kept across calls, but
	 * the whole view tree is rebuilt each time, which replaces the edit fields, captcha views and
	 * product list referenced by the fields. The order must already be set, and the flags from
	 * setOrderInfo decide which rows appear.
	 */
	@Override
	public final void show() {
		if (null == this.editBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/editbg.9.png");
			if (null != editBg) {
				// The nine-patch chunk from the decoded .9 bitmap tells NinePatchDrawable which
				// areas stretch.
				byte[] chunk = editBg.getNinePatchChunk();

				NinePatch.isNinePatchChunk(chunk);
				// An empty Rect gives no padding, and null leaves the drawable unnamed.
				this.editBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		if (null == this.editBgFocusDrawable) {
			Bitmap editBgFocus = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/editbg_a.9.png");
			if (null != editBgFocus) {
				byte[] chunkFocus = editBgFocus.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunkFocus);
				this.editBgFocusDrawable = new NinePatchDrawable(editBgFocus,
						chunkFocus, new Rect(), null);
			}
		}

		if (null == this.infoBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/infobg.9.png");
			if (null != editBg) {
				byte[] chunk = editBg.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				this.infoBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		// Loads the same info background asset again, so each row type gets its own drawable
		// instance instead of sharing one.
		if (null == this.passwordBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/infobg.9.png");
			if (null != editBg) {
				byte[] chunk = editBg.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				this.passwordBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		if (null == this.captchaBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/infobg.9.png");
			if (null != editBg) {
				byte[] chunk = editBg.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				this.captchaBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		if (null == this.productBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/infobg.9.png");
			if (null != editBg) {
				byte[] chunk = editBg.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				this.productBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		// The dialog background is a plain BitmapDrawable, so it is scaled rather than nine-patch
		// stretched.
		if (null == this.dialogBgDrawable) {
			Bitmap dialogBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/bg.png");
			if (null != dialogBg) {
				this.dialogBgDrawable = new BitmapDrawable(dialogBg);
			}
		}

		if (null == this.payTypeBgDrawable) {
			Bitmap editBg = ThemeConfig.loadBitmap(SdkConfig.getContext(),
					"mmiap/image/vertical/infobg.9.png");
			if (null != editBg) {
				byte[] chunk = editBg.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				this.payTypeBgDrawable = new NinePatchDrawable(editBg, chunk,
						new Rect(), null);
			}
		}

		// The two branches differ in the product list (grouped pairs and triples versus mostly
		// single rows), in the captcha row (one line versus two), and in the progress bar style.
		this.useScroll = ThemeConfig.wideLayout;
		if (this.useScroll) {
			this.container = new LinearLayout(SdkConfig.getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -1);

			this.container.setOrientation(1);
			this.container.setLayoutParams(layoutParams);

			// For any type other than 1, a title row is followed by a logo row that carries the
			// pay listener; for type 1 the listener goes on the title row and there is no logo
			// row.
			if (1 != PurchaseDialog.getPayType()) {
				this.container.addView(buildTitleRow(SdkConfig.getContext()));
				this.container.addView(buildLogoRow(SdkConfig.getContext(),this.payClickListener));
			} else {
				this.container.addView(buildTitleRow(SdkConfig.getContext(),this.payClickListener));
			}

			this.productList = buildGroupedProductList();
			this.container.addView(this.productList);

			// 手机号码
			this.container.addView(buildPhoneRow());
			// 支付密码
			if (this.needPassword) {
				this.container.addView(buildPasswordRow());
			}

			// captchaAnswerEdit(需要、初始值为true)
			if (this.needCaptchaAnswer == true) {
				LinearLayout captchaRowView = new LinearLayout(SdkConfig.getContext());
				LinearLayout.LayoutParams captchaRowViewParams = new LinearLayout.LayoutParams(-1, -2);
				captchaRowViewParams.topMargin = ThemeConfig.rowTopMargin;
				captchaRowViewParams.leftMargin = 5;
				captchaRowViewParams.rightMargin = 5;
				captchaRowView.setLayoutParams(captchaRowViewParams);
				captchaRowView.setOrientation(0);
				captchaRowView.setPadding(10, 5, 10, 5);
				captchaRowView.setBackgroundDrawable(this.infoBgDrawable);

				TextView menuTextView = new TextView(SdkConfig.getContext());
				menuTextView.setText("请输入答案:");
				LinearLayout.LayoutParams menuTextViewParams = new LinearLayout.LayoutParams(-2, -2);
				menuTextViewParams.rightMargin = 10;
				menuTextViewParams.gravity = 16;
				menuTextView.setPadding(10, 5, 0, 5);
				menuTextView.setLayoutParams(menuTextViewParams);
				menuTextView.setTextColor(-8289919);
				menuTextView.setTextSize(ThemeConfig.textSize);
				captchaRowView.addView(menuTextView);

				this.captchaImage = new ImageView(SdkConfig.getContext());
				// Reuses the label's params object, so the label and the captcha image share one
				// params instance.
				this.captchaImage.setLayoutParams(menuTextViewParams);
				if (this.captchaBitmap != null) {
					this.captchaImage.setImageBitmap(captchaBitmap);
				} else {
					Bitmap defaultCaptchaBitamp = ThemeConfig.loadBitmap(SdkConfig.getContext(),"mmiap/image/vertical/yanzhengma_bg.png");
					if (null != defaultCaptchaBitamp) {
						this.captchaImage.setImageBitmap(defaultCaptchaBitamp);
					}
				}
				captchaRowView.addView(this.captchaImage);
				this.progressBar = new ProgressBar(SdkConfig.getContext());
				RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2, -2);
				// Rule 13 is RelativeLayout.CENTER_IN_PARENT; the parent here is a LinearLayout,
				// so the centring rule has no effect.
				progressBarParams.addRule(13);
				this.progressBar.setLayoutParams(progressBarParams);
				this.progressBar.setIndeterminate(true);
				// Hidden at first; refreshOrder hides it again once a refresh result arrives.
				this.progressBar.setVisibility(View.GONE);
				captchaRowView.addView(this.progressBar);
				this.refreshFailedText = new TextView(SdkConfig.getContext());
				LinearLayout.LayoutParams refreshFailedTextParams = new LinearLayout.LayoutParams(-2, -2);
				this.refreshFailedText.setLayoutParams(refreshFailedTextParams);
				this.refreshFailedText.setGravity(17);
				this.refreshFailedText.setVisibility(View.GONE);
				this.refreshFailedText.setText("刷新失败，请重试");
				this.refreshFailedText.setTextColor(-65536);
				captchaRowView.addView(this.refreshFailedText);
				this.unclearText = new TextView(SdkConfig.getContext());
				LinearLayout.LayoutParams unclearTextParams = new LinearLayout.LayoutParams(-2, -2);
				unclearTextParams.rightMargin = 10;
				unclearTextParams.gravity = 16;
				this.unclearText.setLayoutParams(unclearTextParams);
				this.unclearText.setPadding(1, 1, 1, 1);
				this.unclearText.setText(Html.fromHtml("<u>" + "看不清" + "</u>"));
				this.unclearText.setTextSize(ThemeConfig.textSize);
				this.unclearText.setTextColor(-16776961);
				// Must run after unclearText is created, because the listener is bound to that
				// instance.
				bindUnclearListener();
				captchaRowView.addView(this.unclearText);
				TextView coordinatesTv = new TextView(SdkConfig.getContext());
				coordinatesTv.setText("请输入答案:");
				LinearLayout.LayoutParams coordinatesTvParams = new LinearLayout.LayoutParams(0x00000000, -2, 1.0f);

				coordinatesTvParams.leftMargin = 10;
				coordinatesTvParams.rightMargin = 4;
				coordinatesTvParams.gravity = 16;
				coordinatesTv.setLayoutParams(menuTextViewParams);
				coordinatesTv.setTextColor(-8289919);
				coordinatesTv.setTextSize(ThemeConfig.textSize);
				captchaRowView.addView(coordinatesTv);

				this.captchaAnswerEdit = new EditText(SdkConfig.getContext());

				// The answer field and the following empty TextView both have width 0 and weight
				// 1, so they split the remaining width equally.
				this.captchaAnswerEdit.setLayoutParams(new LinearLayout.LayoutParams(0x00000000, -2, 1.0f));
				this.captchaAnswerEdit.setOnKeyListener(this.keyListener);
				this.captchaAnswerEdit.setOnFocusChangeListener(focusChangeListener);
				this.captchaAnswerEdit.setOnTouchListener(touchListener);
				this.captchaAnswerEdit.setFocusableInTouchMode(true);
				this.captchaAnswerEdit.setBackgroundDrawable(this.editBgFocusDrawable);
				this.captchaAnswerEdit.setId(0);
				this.captchaAnswerEdit.setHint("验证码答案");
				this.captchaAnswerEdit.setInputType(InputType.TYPE_NULL);
				captchaRowView.addView(captchaAnswerEdit);

				TextView emptytv = new TextView(SdkConfig.getContext());
				emptytv.setLayoutParams(new LinearLayout.LayoutParams(0x00000000, -2, 1.0f));
				captchaRowView.addView(emptytv);

				LinearLayout infoLineView = new LinearLayout(SdkConfig.getContext());
				LinearLayout.LayoutParams infoLineViewParams = new LinearLayout.LayoutParams(-1, -2);
				infoLineView.setPadding(10, 5, 10, 5);
				infoLineView.setLayoutParams(infoLineViewParams);

				this.container.addView(captchaRowView);
			}

			// Type 1 places the pay-method row directly in the main column, before the SMS and
			// confirm rows.
			if (1 == PurchaseDialog.getPayType()) {
				this.container.addView(buildAlipayRow());
			}

			// The SMS code row is added only when SdkConfig's SMS receipt flag is true; the
			// Boolean is unboxed.
			if (true == SdkConfig.isSmsReceiptEnabled().booleanValue()) {
				this.container.addView(buildCaptchaRow());
			}

			this.container.addView(buildButtonRow(this.payButton,confirmClickListener, "确 认 支 付"));
			// Type 2 puts the pay-method choice below the confirm button inside the hint box.
			if (2 == PurchaseDialog.getPayType()) {
				this.container.addView(buildPayHint());
			}

			// Stores this order's URL and token in SdkConfig before buildNoticeView reads them;
			// the notice is added only when the URL is non-blank.
			String url = order.getRedirectUrl();
			SdkConfig.setRedirectUrl(url);
			SdkConfig.setCachedToken(order.getCachedToken());
			if (null != url && url.trim().length() != 0) {
				this.container.addView(buildNoticeView(order.getCachedToken()));
			}

			this.container.addView(buildFooter(SdkConfig.getContext()));

			// fillViewport stretches the container to the viewport when the content is shorter,
			// and the ScrollView scrolls when it is taller.
			this.scrollView = new ScrollView(SdkConfig.getContext());
			LinearLayout.LayoutParams layoutparm = new LinearLayout.LayoutParams(
					-1, -1);
			this.scrollView.setLayoutParams(layoutparm);
			this.scrollView.setFillViewport(true);
			this.scrollView.setBackgroundDrawable(this.dialogBgDrawable);
			this.scrollView.addView(this.container);
			setContentView(this.scrollView);
		} else {
			this.container = new LinearLayout(SdkConfig.getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -1);

			this.container.setOrientation(1);
			this.container.setLayoutParams(layoutParams);

			if (1 != PurchaseDialog.getPayType()) {
				// 1、构建标题行
				this.container.addView(buildTitleRow(SdkConfig.getContext()));
				// 2. 构建图片行
				this.container.addView(buildLogoRow(SdkConfig.getContext(),this.payClickListener));
			} else {
				this.container.addView(buildTitleRow(SdkConfig.getContext(),this.payClickListener));
			}

			// 3、构建产品列表
			this.productList = buildProductList();
			this.container.addView(this.productList);

			// 手机号码
			this.container.addView(buildPhoneRow());
			// 支付密码
			if (this.needPassword) {
				this.container.addView(buildPasswordRow());
			}

			// captchaAnswerEdit(需要、初始值为true)
			if (this.needCaptchaAnswer == true) {
				LinearLayout captchaRowView = new LinearLayout(SdkConfig.getContext());
				LinearLayout.LayoutParams captchaRowViewParams = new LinearLayout.LayoutParams(-1, -2);
				captchaRowViewParams.topMargin = ThemeConfig.rowTopMargin;
				captchaRowViewParams.leftMargin = 5;
				captchaRowViewParams.rightMargin = 5;
				captchaRowView.setLayoutParams(captchaRowViewParams);
				// Narrow captcha row, in two lines: first the label, image, progress bar, failure
				// text and refresh link, then the answer label, answer field and spacer.
				captchaRowView.setOrientation(1);
				captchaRowView.setPadding(10, 5, 10, 5);
				captchaRowView.setBackgroundDrawable(this.infoBgDrawable);

				LinearLayout titleView = new LinearLayout(SdkConfig.getContext());
				LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-1, -2);
				titleView.setPadding(10, 5, 10, 5);
				titleView.setLayoutParams(titleViewParams);

				TextView menuTextView = new TextView(SdkConfig.getContext());
				menuTextView.setText("验证码:");
				LinearLayout.LayoutParams menuTextViewParams = new LinearLayout.LayoutParams(-2, -2);
				menuTextViewParams.rightMargin = 6;
				menuTextViewParams.gravity = 16;
				menuTextView.setLayoutParams(menuTextViewParams);
				menuTextView.setTextColor(-8289919);
				menuTextView.setTextSize(ThemeConfig.textSize);
				titleView.addView(menuTextView);
				captchaRowView.addView(titleView);

				this.captchaImage = new ImageView(SdkConfig.getContext());
				this.captchaImage.setLayoutParams(menuTextViewParams);
				if (null != this.captchaBitmap) {
					this.captchaImage.setImageBitmap(this.captchaBitmap);
				} else {
					Bitmap defaultCaptchaBitamp = ThemeConfig.loadBitmap(SdkConfig.getContext(),"mmiap/image/vertical/yanzhengma_bg.png");
					if (null != defaultCaptchaBitamp) {
						this.captchaImage.setImageBitmap(defaultCaptchaBitamp);
					}
				}
				titleView.addView(this.captchaImage);
				// Uses the platform's small progress bar style, unlike the wide branch.
				this.progressBar = new ProgressBar(SdkConfig.getContext(),null, android.R.attr.progressBarStyleSmall);
				RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2,-2);
				progressBarParams.addRule(13);
				this.progressBar.setLayoutParams(progressBarParams);
				this.progressBar.setIndeterminate(true);
				this.progressBar.setVisibility(View.GONE);
				titleView.addView(this.progressBar);

				this.refreshFailedText = new TextView(SdkConfig.getContext());
				LinearLayout.LayoutParams refreshFailedTextParams = new LinearLayout.LayoutParams(-2, -2);
				this.refreshFailedText.setLayoutParams(refreshFailedTextParams);
				this.refreshFailedText.setGravity(17);
				this.refreshFailedText.setVisibility(View.GONE);
				this.refreshFailedText.setText("刷新失败，请重试");
				this.refreshFailedText.setTextColor(-65536);

				titleView.addView(this.refreshFailedText);

				this.unclearText = new TextView(SdkConfig.getContext());
				LinearLayout.LayoutParams unclearTextParams = new LinearLayout.LayoutParams(-2, -2);
				unclearTextParams.gravity = 16;
				this.unclearText.setLayoutParams(unclearTextParams);
				this.unclearText.setPadding(1, 1, 1, 1);
				this.unclearText.setText(Html.fromHtml("<u>看不清</u>"));
				this.unclearText.setTextSize(ThemeConfig.textSize);
				this.unclearText.setTextColor(-16776961);
				bindUnclearListener();
				titleView.addView(this.unclearText);

				LinearLayout infoLineTv = new LinearLayout(SdkConfig.getContext());
				LinearLayout.LayoutParams infolineTvParams = new LinearLayout.LayoutParams(-1, -2);
				infoLineTv.setPadding(10, 5, 10, 5);
				infoLineTv.setLayoutParams(infolineTvParams);

				TextView TvCoord = new TextView(SdkConfig.getContext());
				TvCoord.setText("请输入答案:");
				LinearLayout.LayoutParams TvCoordParams = new LinearLayout.LayoutParams(
						0x00000000, -2, 1.0f);
				TvCoordParams.rightMargin = 6;
				TvCoordParams.gravity = 16;
				TvCoord.setLayoutParams(menuTextViewParams);
				TvCoord.setTextColor(-8289919);
				TvCoord.setTextSize(ThemeConfig.textSize);
				infoLineTv.addView(TvCoord);

				this.captchaAnswerEdit = new EditText(SdkConfig.getContext());
				// On screens with density below 1 the answer field gets a fixed 30-pixel height
				// while keeping its weight of 1.
				if (SdkConfig.density < 1.0f) {
					this.captchaAnswerEdit
							.setLayoutParams(new LinearLayout.LayoutParams(
									0x00000000, 30, 1.0f));
				} else {
					this.captchaAnswerEdit.setLayoutParams(new LinearLayout.LayoutParams(0x00000000, -2, 1.0f));
				}
				this.captchaAnswerEdit.setOnKeyListener(this.keyListener);
				this.captchaAnswerEdit.setOnFocusChangeListener(focusChangeListener);
				this.captchaAnswerEdit.setOnTouchListener(touchListener);
				this.captchaAnswerEdit.setCursorVisible(true);
				this.captchaAnswerEdit.setFocusableInTouchMode(true);
				this.captchaAnswerEdit.setBackgroundDrawable(this.editBgFocusDrawable);
				this.captchaAnswerEdit.setId(0);
				this.captchaAnswerEdit.setHint("验证码答案");
				this.captchaAnswerEdit.setInputType(InputType.TYPE_NULL);
				infoLineTv.addView(this.captchaAnswerEdit);

				TextView emptytv = new TextView(SdkConfig.getContext());
				emptytv.setLayoutParams(new LinearLayout.LayoutParams(0x00000000, -2, 1.0f));
				infoLineTv.addView(emptytv);

				captchaRowView.addView(infoLineTv);
				this.container.addView(captchaRowView);
			}

			// 支付宝
			if (1 == PurchaseDialog.getPayType()) {
				this.container.addView(buildAlipayRow());
			}

			// 手机短信回执
			if (true == SdkConfig.isSmsReceiptEnabled().booleanValue()) {
				this.container.addView(buildCaptchaRow());
			}
			// 确认按钮
			this.container.addView(buildButtonRow(this.payButton, confirmClickListener, "确 认 支 付"));

			// 支付宝提示
			if (2 == PurchaseDialog.getPayType()) {
				this.container.addView(buildPayHint());
			}

			String url = order.getRedirectUrl();
			SdkConfig.setRedirectUrl(url);
			SdkConfig.setCachedToken(order.getCachedToken());
			if (null != url && url.trim().length() != 0) {
				this.container.addView(buildNoticeView(order.getCachedToken()));
			}

			this.container.addView(buildFooter(SdkConfig.getContext()));

			LinearLayout.LayoutParams layoutparm = new LinearLayout.LayoutParams(-1, -1);

			this.scrollView = new ScrollView(SdkConfig.getContext());
			this.scrollView.setLayoutParams(layoutparm);
			this.scrollView.setFillViewport(true);
			this.scrollView.setBackgroundDrawable(this.dialogBgDrawable);
			this.scrollView.addView(this.container);
			this.setContentView(this.scrollView);
		}
		// Non-cancelable, so the back key does not dismiss it, and closing it has to come from
		// other code calling dismiss().
		this.setCancelable(false);
		// Displays the dialog only after its content view is set.
		super.show();
	}
}
