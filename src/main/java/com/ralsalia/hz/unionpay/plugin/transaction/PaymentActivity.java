/*
 * Payment screen that lets the user switch among three payment forms, the certi, fast and value
 * tabs, shown one at a time in a shared container. onCreate builds a PayRequest from the order
 * held in AppState, lays out a title bar, a bottom bar and a scrolling area with the tab strip and
 * payContainer, then opens the tab named by the PayingMethod extra. onClick creates each form
 * lazily on its first selection and afterwards only swaps visibility, tab colours and the title.
 * onBackPressed steps back within a form before leaving, and onResume refreshes the fast-pay
 * verify code after a pause.
 */
package com.ralsalia.hz.unionpay.plugin.transaction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.CardPayForm;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.ui.TabStrip;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.BankCardPaymentView;
import com.ralsalia.hz.unionpay.plugin.ui.FastPayView;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.PayRequest;

/**
 * Registered as click listener on the three tabs, so onClick handles user taps as well as the tab
 * switches triggered from onCreate and onBackPressed.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built in onCreate only when AppState holds order info; otherwise it stays null and is handed
	 * as null to each form helper.
	 */
	private PayRequest payRequest;

	/**
	 * Title text view taken from TitleBar; every tab switch rewrites its text.
	 */
	private TextView titleView;

	private TextView certiTab;

	private TextView fastTab;

	private TextView valueTab;

	private FrameLayout certiPayLayout;

	private FrameLayout fastPayLayout;

	private LinearLayout valuePayLayout;

	private LinearLayout tabsLayout;

	/**
	 * Form helpers; each stays null until its tab is first opened, which is why code touching
	 * fastPayHelper from other tabs checks it first.
	 */
	private BankCardPaymentView certiPayHelper;

	private FastPayView fastPayHelper;

	private CardPayForm valuePayHelper;

	private TabStrip tabHelper;

	private RelativeLayout contentLayout;

	private FrameLayout rootLayout;

	/**
	 * Holds every form layout once created; switching tabs toggles their visibility instead of
	 * removing them.
	 */
	private FrameLayout payContainer;

	/**
	 * Order matters: indexes 0, 1 and 2 become certiTab, fastTab and valueTab in onCreate.
	 */
	private String[] tabTitles = new String[] { "认证支付", "快捷支付", "储值卡支付" };

	/**
	 * Time and view of the last accepted tap, used by onClick to drop a second tap on the same
	 * view within 500 ms.
	 */
	private long lastClickTime = 0;

	private View lastClickedView = null;

	/**
	 * Tab to open first, taken from the PayingMethod extra; the empty default and any value other
	 * than the two layout names open the certi tab.
	 */
	private String payingMethod = "";

	/**
	 * True from onCreate until the first onPause; onResume refreshes the fast-pay verify code only
	 * when it is false, so not on the initial resume.
	 */
	private boolean isResumed = false;

	/**
	 * Uses isShown, which also needs every ancestor visible and the view attached, so when neither
	 * of the first two forms is showing it falls back to the value name even if that layout was
	 * never created. The names match those onCreate compares with payingMethod.
	 */
	public final String getCurrentPayLayoutName() {
		if (certiPayLayout != null && certiPayLayout.isShown()) {
			return "mCertiPayLayout";
		} else if (fastPayLayout != null && fastPayLayout.isShown()) {
			return "mFastPayLayout";
		} else {
			return "mValuePayLayout";
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Runs for any request and result code; a non-null result is read as carrying a UserName
		// extra for the fast-pay form, whose verify code is then refreshed.
		if (data != null) {
			final String textPhone = data.getStringExtra("UserName");
			fastPayHelper.setUsername(textPhone);

			fastPayHelper.refreshVerifyCode();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Checks run in order value, fast, certi step one; only when none of them applies does the
		// activity leave through the default back handling.
		if (valuePayLayout != null
				&& valuePayLayout.getVisibility() == View.VISIBLE) {
			// Goes through onClick, so a back press within 500 ms of a tap on the certi tab is
			// dropped by the repeat filter.
			onClick(certiTab);
		} else if (fastPayLayout != null
				&& fastPayLayout.getVisibility() == View.VISIBLE) {
			// From the fast main form, back moves to the certi tab; this check and the next are
			// separate ifs, not else-if.
			if (fastPayHelper.mainLayout != null
					&& fastPayHelper.mainLayout.getVisibility() == View.VISIBLE) {
				onClick(certiTab);
			}
			// From the bank-card step, return to the fast main form. This is done inline because
			// onClick(fastTab) does nothing while fastPayLayout is already shown.
			if (fastPayHelper.bankCardLayout != null
					&& fastPayHelper.bankCardLayout.getVisibility() == View.VISIBLE) {
				hideKeyboard();
				tabHelper.selectTab(fastTab);
				// Selected tab text is white and the others black, the same colouring onClick
				// uses.
				fastTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				certiTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				valueTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				if (valuePayLayout != null) {
					valuePayLayout.setVisibility(View.GONE);
				}
				if (certiPayLayout != null) {
					certiPayLayout.setVisibility(View.GONE);
				}
				fastPayLayout.setVisibility(View.VISIBLE);
				if (fastPayHelper.bankCardLayout != null) {
					fastPayHelper.bankCardLayout.setVisibility(View.GONE);
				}
				fastPayHelper.mainLayout.setVisibility(View.VISIBLE);
				// With a callback present the login name is shown read-only, the username input
				// and forgot-password button are hidden, and the password field widens into the
				// freed space.
				if (AppState.getInstance().hasCallback()) {
					fastPayHelper.passwordEdit.setFocusableInTouchMode(false);
					fastPayHelper.usernameDisplayText.setText(AppState
							.getInstance().getCallback().getLoginName());
					fastPayHelper.usernameDisplayRow.setVisibility(View.VISIBLE);
					fastPayHelper.forgotPasswordButton
							.setVisibility(View.GONE);
					fastPayHelper.usernameRow.setVisibility(View.GONE);
					// Widths scale with UiConstants.scale: at 1.5, 190 gives 285 px here and 112
					// gives 168 px in the else branch.
					fastPayHelper.passwordEdit.setWidth((int) (190f * UiConstants.scale));
				} else {
					fastPayHelper.usernameRow.setVisibility(View.VISIBLE);
					fastPayHelper.usernameDisplayRow.setVisibility(View.GONE);
					fastPayHelper.passwordEdit.setWidth((int) (112f * UiConstants.scale));
					fastPayHelper.forgotPasswordButton
							.setVisibility(View.VISIBLE);
				}
				titleView.setText("快捷支付");
				fastPayHelper.refreshVerifyCode();
			}
		} else if (certiPayLayout != null && certiPayHelper.getStepOneView() != null 
				&& certiPayHelper.getStepOneView().getVisibility() == View.VISIBLE) {
			// Step one of the certi form is showing: return to step two, again inline since
			// onClick(certiTab) skips while certiPayLayout is shown.
			hideKeyboard();
			tabHelper.selectTab(certiTab);
			certiTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			fastTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
			valueTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
			if (valuePayLayout != null) {
				valuePayLayout.setVisibility(View.GONE);
			}
			if (fastPayLayout != null) {
				fastPayLayout.setVisibility(View.GONE);
			}
			certiPayLayout.setVisibility(View.VISIBLE);
			if (certiPayHelper.getStepTwoView() != null) {
				certiPayHelper.getStepTwoView().setVisibility(View.VISIBLE);
			}
			if(certiPayHelper.getStepOneView() != null){
				certiPayHelper.getStepOneView().setVisibility(View.GONE);
			}
			titleView.setText("认证支付");
			// fastPayHelper is null until the fast tab has been opened, hence the check before
			// touching its password field.
			if(AppState.getInstance().hasCallback()&&fastPayHelper!=null){
				fastPayHelper.passwordEdit.setFocusableInTouchMode(false);
			}
			certiPayHelper.resetValidateCode();
		} else {
			// Nothing inside a form to step back from, so the default back handling runs.
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(final View view) {

		// Ignore repeated taps on the same view within 500 ms
		final long filtersTime = 500;
		// Example: a tap at 1000 ms and another on the same view at 1300 ms give 300 < 500, so the
		// second is ignored; a tap on a different view always passes. Time and view are stored
		// only for accepted taps.
		final long nowTime = System.currentTimeMillis();
		final long allowTime = nowTime - lastClickTime;
		if (allowTime < filtersTime && view.equals(lastClickedView)) {
			return;
		}
		lastClickedView = view;
		lastClickTime = System.currentTimeMillis();

		if (view == certiTab) {
			// Acts only if the certi form is missing or not shown, so tapping the current tab does
			// nothing.
			if (certiPayLayout == null || !certiPayLayout.isShown()) {
				// Lazy creation: helper and layout are built once on first selection and added to
				// payContainer with a left margin of 10 scaled pixels.
				if (certiPayLayout == null) {
					final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					lp.leftMargin = (int) (10f * UiConstants.scale);
					certiPayHelper = new BankCardPaymentView(this, contentLayout, payRequest);
					// The layout kept is the one buildStepTwoView returns; below, step two is made
					// visible and step one hidden, so the form always reopens at step two.
					certiPayLayout = certiPayHelper.buildStepTwoView();
					payContainer.addView(certiPayLayout, lp);
				}
				hideKeyboard();
				tabHelper.selectTab(certiTab);
				certiTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				fastTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				valueTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				if (valuePayLayout != null) {
					valuePayLayout.setVisibility(View.GONE);
				}
				if (fastPayLayout != null) {
					fastPayLayout.setVisibility(View.GONE);

				}
				certiPayLayout.setVisibility(View.VISIBLE);
				if (certiPayHelper.getStepTwoView() != null) {
					certiPayHelper.getStepTwoView().setVisibility(View.VISIBLE);
				}
				if(certiPayHelper.getStepOneView() != null){
					certiPayHelper.getStepOneView().setVisibility(View.GONE);
				}
				titleView.setText("认证支付");
				if(AppState.getInstance().hasCallback()&&fastPayHelper!=null){
					fastPayHelper.passwordEdit.setFocusableInTouchMode(false);
				}
				// The validate code is reset on each entry to this tab.
				certiPayHelper.resetValidateCode();
			}
		} else if (view == fastTab) {
			if (fastPayLayout == null || !fastPayLayout.isShown()) {
				// Built once like the certi form, but without the left margin.
				if (fastPayLayout == null) {
					final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					fastPayHelper = new FastPayView(this, contentLayout,
							payRequest);
					fastPayLayout = fastPayHelper.createPaymentLayout();
					payContainer.addView(fastPayLayout, lp);
				}
				hideKeyboard();
				tabHelper.selectTab(fastTab);
				fastTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				certiTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				valueTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				if (valuePayLayout != null) {
					valuePayLayout.setVisibility(View.GONE);
				}
				if (certiPayLayout != null) {
					certiPayLayout.setVisibility(View.GONE);
				}
				fastPayLayout.setVisibility(View.VISIBLE);
				// Always reopens on the main form, hiding the bank-card step if it was left open.
				if (fastPayHelper.bankCardLayout != null) {
					fastPayHelper.bankCardLayout.setVisibility(View.GONE);
				}
				fastPayHelper.mainLayout.setVisibility(View.VISIBLE);
				// Same username and password-width switch as in onBackPressed, except the password
				// field's focusable-in-touch-mode flag is left unchanged on this path.
				if (AppState.getInstance().hasCallback()) {
					fastPayHelper.usernameDisplayText.setText(AppState
							.getInstance().getCallback().getLoginName());
					fastPayHelper.usernameDisplayRow.setVisibility(View.VISIBLE);
					fastPayHelper.forgotPasswordButton
							.setVisibility(View.GONE);
					fastPayHelper.usernameRow.setVisibility(View.GONE);
					fastPayHelper.passwordEdit.setWidth((int) (190f * UiConstants.scale));
				} else {
					fastPayHelper.usernameRow.setVisibility(View.VISIBLE);
					fastPayHelper.usernameDisplayRow.setVisibility(View.GONE);
					fastPayHelper.passwordEdit.setWidth((int) (112f * UiConstants.scale));
					fastPayHelper.forgotPasswordButton
							.setVisibility(View.VISIBLE);
				}
				titleView.setText("快捷支付");
				// The verify code is refreshed on every entry to the fast tab.
				fastPayHelper.refreshVerifyCode();
			}
		} else if (view == valueTab) {
			if (valuePayLayout == null || !valuePayLayout.isShown()) {
				if (valuePayLayout == null) {
					final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					// Unlike the other two helpers, CardPayForm is not given contentLayout.
					valuePayHelper = new CardPayForm(this, payRequest);
					valuePayLayout = valuePayHelper.buildContentView();
					payContainer.addView(valuePayLayout, lp);
				}
				hideKeyboard();
				tabHelper.selectTab(valueTab);
				valueTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
				certiTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				fastTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				if (certiPayLayout != null) {
					certiPayLayout.setVisibility(View.GONE);
				}

				if (fastPayLayout != null) {
					fastPayLayout.setVisibility(View.GONE);
				}
				valuePayLayout.setVisibility(View.VISIBLE);
				titleView.setText("储值卡支付");
				// The captcha is reset on every entry to the value tab.
				valuePayHelper.resetCaptcha();
				if(AppState.getInstance().hasCallback()&&fastPayHelper!=null){
					fastPayHelper.passwordEdit.setFocusableInTouchMode(false);
				}
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the first start so onResume skips its refresh until a pause has happened.
		isResumed = true;
		// Android accepts window features only before setContentView, so this comes ahead of all
		// layout work.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if(getIntent().getStringExtra("PayingMethod")!=null){
			payingMethod = getIntent().getStringExtra("PayingMethod");
		}

		// Copies the order fields into a CommonPay.Req request shared by whichever forms get
		// created; without order info payRequest stays null.
		if (AppState.getInstance().getOrderInfo() != null) {
			payRequest = new PayRequest();
			payRequest.setApplication("CommonPay.Req");
			final OrderInfo info = AppState.getInstance().getOrderInfo();
			payRequest.setMerchantName(info.getMerchantName());
			payRequest.setMerchantId(info.getMerchantId());
			payRequest.setMerchantOrderId(info.getMerchantOrderId());
			payRequest.setMerchantOrderTime(info.getMerchantOrderTime());
			payRequest.setMerchantOrderAmt(info.getMerchantOrderAmt());
			payRequest.setTransTimeout(info.getTransTimeout());
			payRequest.setBackEndUrl(info.getBackEndUrl());
		}

		// Root stacks the background bk under contentLayout; FrameLayout draws later children on
		// top, so the order of the two addView calls at the end matters.
		rootLayout = new FrameLayout(PaymentActivity.this);

		final LinearLayout bk = new LinearLayout(this);
		final Drawable d = UserInfoView.loadDrawable(this,"loading_bg.png");
		bk.setBackgroundDrawable(d);
		LinearLayout vlo = new LinearLayout(this);
		LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The background text image sits at the bottom of bk, lifted by 59 scaled pixels.
		sl.bottomMargin = (int) (59f * UiConstants.scale);
		sl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		bk.addView(vlo, sl);
		ImageView iv = new ImageView(this);
		final Drawable d_text = UserInfoView.loadDrawable(this,"background_text.png");
		iv.setImageDrawable(d_text);
		
		sl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		sl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		vlo.addView(iv, sl);

		contentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		final TitleBar titleHelper = new TitleBar(PaymentActivity.this, "认证支付");
		final LinearLayout titleBar = titleHelper.buildTitleBar();
		// Ids 100 and 200 let the scroll view be placed below the title bar and above the bottom
		// bar through RelativeLayout rules.
		titleBar.setId(100);
		titleView = titleHelper.getTitleView();
		contentLayout.addView(titleBar, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		final BottomNavBar navBar = new BottomNavBar(this, "payment");
		final LinearLayout navBarLayout = navBar.buildLayout();
		navBarLayout.setId(200);
		contentLayout.addView(navBarLayout, rlp);

		final ScrollView scrollContentLayout = new ScrollView(this);
		// Padding is left 10, top 20, right 0, bottom 10, each multiplied by UiConstants.scale.
		scrollContentLayout.setPadding((int) (10f * UiConstants.scale), (int) (20f * UiConstants.scale),
				(int) (0f * UiConstants.scale), (int) (10f * UiConstants.scale));
		scrollContentLayout.setScrollContainer(false);
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		rlp.addRule(RelativeLayout.ABOVE, navBarLayout.getId());
		contentLayout.addView(scrollContentLayout, rlp);

		final LinearLayout scorllParentLayout = new LinearLayout(this);
		scorllParentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		scrollContentLayout.addView(scorllParentLayout, flp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;

		tabHelper = new TabStrip(this, tabTitles);
		tabsLayout = tabHelper.buildTabs();
		certiTab = tabHelper.getTab(0);
		// Initial colours mark certi as selected; the onClick call below may move the selection to
		// another tab.
		certiTab.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
		fastTab = tabHelper.getTab(1);
		fastTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		valueTab = tabHelper.getTab(2);
		valueTab.setTextColor(Color.rgb(0x00, 0x00, 0x00));

		certiTab.setOnClickListener(this);
		fastTab.setOnClickListener(this);
		valueTab.setOnClickListener(this);
		tabHelper.selectTab(certiTab);

		scorllParentLayout.addView(tabsLayout, llp);

		// Starts empty; onClick adds each form the first time its tab is chosen.
		payContainer = new FrameLayout(this);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		scorllParentLayout.addView(payContainer, llp);

		// lastClickedView is still null here, so the repeat filter cannot block this call, and the
		// chosen form's layout is still null, so it is always built and shown.
		if (payingMethod.equals("mFastPayLayout")) {
			onClick(fastTab);
		} else if (payingMethod.equals("mValuePayLayout")) {
			onClick(valueTab);
		} else {
			onClick(certiTab);
		}
		flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		
		rootLayout.addView(bk, flp);
		// Added second so the content draws over the background image.
		rootLayout.addView(contentLayout, flp);

		setContentView(rootLayout);
	}

	@Override
	protected void onPause() {
		// Clearing the flag lets the next onResume tell a return from a pause apart from the first
		// start.
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Coming back after a pause with the fast-pay form showing: refresh its verify code
		if (fastPayHelper != null && !isResumed&&fastPayLayout.getVisibility() == View.VISIBLE
			&&fastPayHelper.mainLayout.getVisibility() == View.VISIBLE) {
			// fastPayLayout is set together with fastPayHelper in onClick, so it is non-null here;
			// the refresh happens only when the fast main form is the one visible.
			fastPayHelper.refreshVerifyCode();
		}
		super.onResume();
	}
}
