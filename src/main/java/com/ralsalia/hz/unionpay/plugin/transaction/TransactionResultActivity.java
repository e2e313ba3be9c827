/*
 * Shows the outcome of one payment. onCreate reads a CommonPayResponse from the launching intent
 * under "CommonPayRspInfo", turns it into five display values, stores a PayResult summary in the
 * shared AppState, and builds the whole screen in code. A response code of "0000" counts as
 * success and gets a single return button; any other code, or a missing response, gets an exit and
 * retry button pair. Clicks are debounced. The retry path clears AppState's extra and payment
 * info, reopens TransactionSubmitActivity and finishes this screen. The back key opens a
 * confirmation dialog wired to ResultExitListener, and other buttons go to the inherited
 * showExitDialog.
 */
package com.ralsalia.hz.unionpay.plugin.transaction;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.data.PayResult;
import com.ralsalia.hz.unionpay.plugin.data.response.CommonPayResponse;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.ButtonRowBuilder;
import com.ralsalia.hz.unionpay.plugin.ui.InfoTable;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.util.ArrayList;

/**
 * TransactionResultActivity: display the transaction result
 * 
 */
public class TransactionResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Only assigned on the failure layout. On success it stays null, so v.equals(retryButton) is
	 * false for every view and each click goes to the exit branch.
	 */
	private Button retryButton; // 重新支付按钮
	/**
	 * On success this is the lone return button; on failure it is the exit button at index 0 of
	 * the button row.
	 */
	private Button backButton; // 返回商户按钮
	private CommonPayResponse payResponse; // 保存该订单的信息
	/**
	 * Filled in onCreate in the same order as the label arrays, so value i is shown beside label
	 * i. It stays null when the intent carries no response.
	 */
	private ArrayList resultValues; // 保存该交易的结果信息
	/**
	 * Both label arrays share their first four entries. Only the fifth differs: the transaction
	 * serial number on success, the failure reason otherwise.
	 */
	private String[] successLabels = { "订单编号", "交易时间", "付款金额", "交易结果",
			"交易流水" }; // 支付成功所显示的文本
	private String[] failureLabels = { "订单编号", "交易时间", "付款金额", "交易结果",
			"失败原因" }; // 支付失败所显示的文本

	/**
	 * Time of the last accepted click, in milliseconds. Ignored clicks do not update it, so the
	 * 500 ms window counts from the last handled click.
	 */
	private long lastClickTime = 0;

	private FrameLayout rootLayout;

	@Override
	public void onBackPressed() {
		// The dialog's positive action is ResultExitListener, which cancels the dialog and exits.
		// The null check guards the factory result before showing it.
		ResultExitListener exitListener = new ResultExitListener(this);
		AlertDialog dialog = new AlertDialogFactory(this,
				2, "提示", "是否退出银联手机支付？",
				exitListener).create();
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// 忽略500毫秒内的重复点击
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		// Example: an accepted click at 1000 ms followed by one at 1300 ms gives 300 < 500, so the
		// second returns early. A click at 1600 ms would pass.
		lastClickTime = System.currentTimeMillis();
		// 如果是重新支付按钮
		if (v.equals(retryButton)) {
			// 设置app的状态
			AppState.getInstance().setExtra(null);
			// The extra was cleared just above because TransactionSubmitActivity.onCreate jumps
			// straight to PaymentActivity when it is non-null; without that, a retry would skip
			// the confirmation screen.
			Intent intent = new Intent(this, TransactionSubmitActivity.class);
			System.gc();
			startActivity(intent);
			// Removes this screen via BaseActivity.removeActivity and clears the PayResult saved
			// in onCreate before finishing, so the next attempt does not see the previous outcome.
			BaseActivity.removeActivity(this);
			AppState.getInstance().setPaymentInfo(null);
			finish();
		}
		// 其他按钮：提示用户确认退出
		else {
			// Covers the return button on success and the exit button on failure; both ask for
			// confirmation before leaving.
			showExitDialog(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView at the end of onCreate, because the framework rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 从intent中获得返回结果对象
		payResponse = (CommonPayResponse) this.getIntent().getSerializableExtra(
				"CommonPayRspInfo");
		// 所要显示的交易结果
		if (payResponse != null) {
			// Five entries in label order: order id, time reformatted from the compact
			// yyyyMMddHHmmss form, amount with a yuan suffix, result text, then serial number or
			// failure reason.
			resultValues = new ArrayList();
			// 设置订单号
			resultValues.add(payResponse.getMerchantOrderId());
			// 设置订单时间的格式
			resultValues.add(ViewFactory.formatDate("yyyyMMddHHmmss",
					"yyyy-MM-dd HH:mm:ss", payResponse.getMerchantOrderTime()));
			// 设置支付金额(以元为单位)
			resultValues.add(Validator.formatAmount(payResponse.getMerchantOrderAmt()) + "元");
			// Only "0000" is success. The same test is repeated when picking labels and buttons
			// below, so all three places must agree.
			if ("0000".equals(payResponse.getRespCode())) {
				resultValues.add("支付成功");
				resultValues.add(payResponse.getCupsQid());
			}
			// 支付失败
			else {
				resultValues.add("支付失败");
				// Code "3011" gets a fixed message about an expired SMS verification code instead
				// of the server's description.
				if (payResponse.getRespCode().equals("3011")) {
					resultValues.add("短信验证码失效");
				} else {
					resultValues.add(payResponse.getRespDesc());
				}
			}
			// Copies the result code, description, merchant and order identifiers into a PayResult
			// on AppState, so the outcome stays available after this screen. The retry path clears
			// it again.
			PayResult payResult = new PayResult();
			payResult.setRespCode(payResponse.getRespCode());
			payResult.setRespDesc(payResponse.getRespDesc());
			payResult.setMerchantId(payResponse.getMerchantId());
			payResult.setMerchantOrderId(payResponse.getMerchantOrderId());
			payResult.setMerchantOrderTime(payResponse.getMerchantOrderTime());
			AppState.getInstance().setPaymentInfo(payResult); // 保存该交易结果
		}

		// Two stacked layers: imageLayout draws the background and a text image, and root holds
		// the content. They are added to rootLayout in that order, so root draws on top.
		rootLayout = new FrameLayout(this);

		// imageLayout显示背景图
		LinearLayout imageLayout = new LinearLayout(this);
		imageLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this,
				"loading_bg.png"));
		// contentLayout掩盖在background的正上方
		LinearLayout contentLayout = new LinearLayout(this);

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sizes are design values times UiConstants.scale, truncated by the int cast. At a scale
		// of 1.5, the 59 margin becomes 88.5, which truncates to 88.
		linearParams.bottomMargin = (int) (59f * UiConstants.scale);
		linearParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// 把contentLayout放到LinearLayout（imageLayout）中 显示在醒目的位置
		imageLayout.addView(contentLayout, linearParams);

		ImageView textBgroudImg = new ImageView(this);
		textBgroudImg.setImageDrawable(UserInfoView.loadDrawable(this,
				"background_text.png"));
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		contentLayout.addView(textBgroudImg, contentParams);

		// root显示本界面内容
		RelativeLayout root = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// titleBar 显示“交易结果”的标题栏
		LinearLayout titleBar = new TitleBar(this, " 交易结果").buildTitleBar();
		// Ids 100 and 200 let the scroll view's BELOW and ABOVE rules pin it between the title bar
		// and the bottom bar. The two ids must stay distinct for those rules to resolve.
		titleBar.setId(100);
		root.addView(titleBar, params);

		// 设置该layout底部的导航栏
		RelativeLayout.LayoutParams naviBarParams = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		naviBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		BottomNavBar naviBar = new BottomNavBar(this, "business");
		LinearLayout naviBarLayout = naviBar.buildLayout();
		naviBarLayout.setId(200);
		root.addView(naviBarLayout, naviBarParams);

		// scrollView为交易信息滚动显示界面
		ScrollView scrollView = new ScrollView(this);
		scrollView.setScrollContainer(false);
		scrollView.setPadding((int) (0f * UiConstants.scale),
				(int) (20f * UiConstants.scale),
				(int) (0f * UiConstants.scale), (int) (10f * UiConstants.scale));
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		scrollParams.addRule(RelativeLayout.ABOVE, naviBarLayout.getId());
		root.addView(scrollView, scrollParams);

		// viewContainer显示交易信息
		LinearLayout viewContainer = new LinearLayout(this);
		viewContainer.setOrientation(LinearLayout.VERTICAL);
		viewContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		// The content column wraps its height, so it can grow taller than the viewport and scroll.
		scrollView.addView(viewContainer, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 显示“交易结果”
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams2.topMargin = (int) (11f * UiConstants.scale);
		View resultTitle = ViewFactory.createTextView(this, "交易结果", 22,
				Color.BLACK, null);
		viewContainer.addView(resultTitle, layoutParams2);

		// contentView 显示该订单的信息
		LinearLayout contentView = null;
		// Labels are chosen with the same "0000" test used for resultValues, keeping labels and
		// values aligned. With no response, no table is added.
		if (payResponse != null) {
			// 支付成功
			if ("0000".equals(payResponse.getRespCode())) {
				contentView = new InfoTable(this, successLabels,
						resultValues).getRoot();
			}
			// 支付失败
			else {
				contentView = new InfoTable(this, failureLabels,
						resultValues).getRoot();
			}
		}
		if (contentView != null) {
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams3.leftMargin = (int) (5f * UiConstants.scale);
			layoutParams3.rightMargin = (int) (5f * UiConstants.scale);
			layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
			viewContainer.addView(contentView, layoutParams3);
		}

		// 根据交易结果选择不同button布局
		if (payResponse != null && "0000".equals(payResponse.getRespCode())) {
			LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
					(int) (120 * UiConstants.scale),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams4.topMargin = (int) (20f * UiConstants.scale);
			backButton = ViewFactory.createButton(this, "返回商户", 15, Color.WHITE,
					new String[] { "button_1_h_.9.png", "button_1_.9.png" });
			backButton.setPadding(0, 0, 0, 0);
			backButton.setOnClickListener(this);
			viewContainer.addView(backButton, layoutParams4);
		} else {
			LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
			// 透明间隔大小为20f
			layoutParams4.topMargin = (int) (20f * UiConstants.scale);
			ButtonRowBuilder buttonBuilder = new ButtonRowBuilder(this,
					new String[] { "退出支付", "重新支付" }, 23,
					"large");
			LinearLayout buttons = buttonBuilder.createLayout();
			// Indexes follow the label array: 0 is exit and 1 is retry. Reordering the labels
			// means swapping these two assignments.
			retryButton = buttonBuilder.getButton(1);
			backButton = buttonBuilder.getButton(0);
			retryButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			viewContainer.addView(buttons, layoutParams4);
		}

		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		rootLayout.addView(imageLayout, rootLayoutParams);
		rootLayout.addView(root, rootLayoutParams);

		setContentView(rootLayout);
	}
}
