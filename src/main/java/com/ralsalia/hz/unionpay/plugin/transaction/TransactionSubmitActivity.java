/*
 * Shows an order for the user to confirm before paying. onCreate first resolves the order: an
 * OrderInfo from the intent wins, then one restored from saved state, then whatever AppState
 * already holds. The chosen order is written to AppState, and its five fields are formatted into
 * detailValues. The screen is then built in code with a layered background and a title, scroll and
 * bottom-bar layout, and onSaveInstanceState writes AppState's order back so a recreated activity
 * can restore it. Pay starts PaymentActivity, while cancel and back confirm exit through
 * SubmitExitListener; if AppState carries an extra, onCreate opens PaymentActivity immediately
 * with it.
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
import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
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
 * TransactionSubmitActivity： confirm the order before payment
 * 
 */
public class TransactionSubmitActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Kept so the pay and cancel buttons can be fetched by index after createLayout builds the
	 * row.
	 */
	private ButtonRowBuilder buttonPanel; // 由支付和取消按钮组成的按钮行
	private OrderInfo orderInfo; // 当前订单信息
	/**
	 * Starts empty so the table can always be built. It stays empty when no order is found, and
	 * loadOrderInfo fills it once per onCreate.
	 */
	private ArrayList detailValues = new ArrayList();

	private LinearLayout detailTable; // 显示各交易信息条目的表格
	private LinearLayout titleBar; // “交易确认”标题栏
	private Button payButton; // 支付按钮
	private Button cancelButton; // 取消按钮
	private FrameLayout rootLayout;

	static {
		TransactionSubmitActivity.class.getSimpleName();
	}

	/**
	 * Order must match the appends in loadOrderInfo: merchant name, order id, amount, time, then
	 * description.
	 */
	private String[] labels = new String[] { "商户名称", "订单编号", "应付金额", "交易时间",
			"订单内容" };
	/**
	 * Index 0 is pay and index 1 is cancel; onCreate fetches the buttons by these positions.
	 */
	private String[] buttonLabels = new String[] { "立即支付", "取消支付" };
	/**
	 * Last accepted click time, in milliseconds, for the 300 ms debounce in onClick.
	 */
	private long lastClickTime = 0;

	private void showExitDialog() {
		// Shared by the back key and the cancel button; the dialog's positive action is
		// SubmitExitListener, which cancels the dialog and exits.
		SubmitExitListener exitListener = new SubmitExitListener(this);
		AlertDialog dialog = new AlertDialogFactory(this,
				2, "提示", "是否退出银联手机支付？",
				exitListener).create();
		dialog.show();
	}

	private void loadOrderInfo(OrderInfo orderInfo) {
		// Resolution order: the intent's "OrderInfo" extra overrides the argument, and any
		// non-null choice replaces AppState's order. If both are null, AppState keeps its previous
		// order. Display values are then read back from AppState, so they reflect whichever order
		// ended up there, and nothing is added when AppState holds none.
		OrderInfo tempOrderInfo = null;
		// 如果intent中携带orderInfo，则从中获取
		if (this.getIntent().getSerializableExtra("OrderInfo") != null) {
			tempOrderInfo = (OrderInfo) this.getIntent().getSerializableExtra(
					"OrderInfo");
		} else {
			tempOrderInfo = orderInfo;
		}
		if (tempOrderInfo != null) {
			AppState.getInstance().setOrderInfo(tempOrderInfo);
		}
		// 设置显示该订单的信息
		if (AppState.getInstance().getOrderInfo() != null) {
			this.orderInfo = AppState.getInstance().getOrderInfo();
			// 商户名称
			detailValues.add(this.orderInfo.getMerchantName());
			// 订单编号
			detailValues.add(this.orderInfo.getMerchantOrderId());
			// 格式化后的金额
			detailValues.add(Validator.formatAmount(this.orderInfo.getMerchantOrderAmt()) + "元");
			// 格式化后的时间
			detailValues.add(ViewFactory.formatDate("yyyyMMddHHmmss",
					"yyyy-MM-dd HH:mm:ss", this.orderInfo.getMerchantOrderTime()));
			// 订单的附加内容
			detailValues.add(this.orderInfo.getMerchantOrderDesc());
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		// 忽略300毫秒内的重复点击
		if (System.currentTimeMillis() - lastClickTime < 300) {
			return;
		}
		// Example: an accepted click at 2000 ms followed by one at 2200 ms gives 200 < 300, so the
		// second is dropped; a click at 2400 ms passes.
		lastClickTime = System.currentTimeMillis();
		// 立即支付
		if (v == payButton) {

			// Starts payment with no PayingMethod extra and leaves this screen in the back stack.
			// The debounce above stops a quick double tap from opening it twice.
			Intent intent = new Intent(this, PaymentActivity.class);
			startActivity(intent);

		}
		// 点击取消
		if (v == cancelButton) {
			showExitDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView at the end of onCreate, or the framework rejects the
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 恢复保存的信息 orderInfo
		if (savedInstanceState != null) {
			// On recreation, the saved order is offered to loadOrderInfo, which still prefers an
			// OrderInfo carried by the intent.
			loadOrderInfo((OrderInfo) savedInstanceState
					.getSerializable("OrderInfo"));
		} else {
			loadOrderInfo(null);
		}

		// As on the result screen, the background layer and the content layer are stacked in a
		// FrameLayout, with content added last so it draws on top.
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
		// Scaled design units, truncated to int: at a scale of 2, this 59 margin becomes 118
		// pixels.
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

		// root显示界面内容
		RelativeLayout root = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// titleBar 标题栏
		titleBar = new TitleBar(this, "交易确认").buildTitleBar();
		// Ids 100 and 200 let the scroll view sit BELOW the title bar and ABOVE the bottom bar.
		// The rules below reference them through getId.
		titleBar.setId(100);
		root.addView(titleBar, params);
		// 设置该layout底部的导航栏
		RelativeLayout.LayoutParams naviBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		naviBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		naviBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		BottomNavBar naviBar = new BottomNavBar(this, "business");
		LinearLayout naviBarLayout = naviBar.buildLayout();
		naviBarLayout.setId(200);
		root.addView(naviBarLayout, naviBarParams);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setScrollContainer(false);
		scrollView.setPadding((int) (0f * UiConstants.scale),
				(int) (20f * UiConstants.scale),
				(int) (0f * UiConstants.scale), (int) (10f * UiConstants.scale));
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		scrollParams.addRule(RelativeLayout.ABOVE, naviBarLayout.getId());
		root.addView(scrollView, scrollParams);

		// viewContainer显示交易信息
		LinearLayout viewContainer = new LinearLayout(this);
		viewContainer.setOrientation(LinearLayout.VERTICAL);
		viewContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout.LayoutParams scrollFrameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		scrollView.addView(viewContainer, scrollFrameParams);

		// 显示“交易确认”
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
		View resultTitle = ViewFactory.createTextView(this, "交易确认", 22,
				Color.BLACK, null);
		viewContainer.addView(resultTitle, layoutParams1);

		// 显示订单信息表格
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Labels and values are paired by index. When no order was resolved, the value list is
		// empty.
		detailTable = new InfoTable(this, labels, detailValues).getRoot();
		layoutParams2.topMargin = (int) (15f * UiConstants.scale);
		viewContainer.addView(detailTable, layoutParams2);

		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.topMargin = (int) (15f * UiConstants.scale);
		buttonPanel = new ButtonRowBuilder(this, buttonLabels, 23,
				"large");
		LinearLayout buttons = this.buttonPanel.createLayout();
		// Positions match buttonLabels, so changing that array's order means swapping these two
		// lines.
		payButton = this.buttonPanel.getButton(0);
		cancelButton = this.buttonPanel.getButton(1);
		payButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		viewContainer.addView(buttons, layoutParams3);

		// 显示提示信息
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipParams.topMargin = (int) (10f * UiConstants.scale);
		tipParams.leftMargin = (int) (10f * UiConstants.scale);
		tipParams.rightMargin = (int) (10f * UiConstants.scale);
		// A warning asking the user to check the details carefully to guard against fake
		// transactions or phishing apps, shown below the buttons.
		LinearLayout tip = ViewFactory
				.createTipLayout(
						this,
						"     请仔细核对交易信息，以防止虚假交易或钓鱼软件。如同您之前交易信息不符，请不要进行交易。");
		tip.setPadding((int) (5f * UiConstants.scale), 0,
				(int) (5f * UiConstants.scale), 0);
		viewContainer.addView(tip, tipParams);

		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		rootLayout.addView(imageLayout, rootLayoutParams);
		rootLayout.addView(root, rootLayoutParams);

		setContentView(rootLayout);
		// 已有支付方式时直接打开支付界面
		if (AppState.getInstance().getExtra() != null) {
			// A stored extra is passed on as PayingMethod, so payment opens straight away. This
			// runs after setContentView, so this screen stays beneath it. The result screen's
			// retry clears the extra to avoid this jump.
			Intent intent = new Intent(this, PaymentActivity.class);
			intent.putExtra("PayingMethod", AppState.getInstance()
					.getExtra());
			startActivity(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only when an order exists. onCreate reads it back under the same "OrderInfo" key
		// and hands it to loadOrderInfo.
		if (AppState.getInstance().getOrderInfo() != null) {
			outState.putSerializable("OrderInfo", AppState
					.getInstance().getOrderInfo());
		}
		super.onSaveInstanceState(outState);
	}
}
