/*
 * Builds a four-tab bottom bar for a BaseActivity and routes its clicks to other screens.
 * buildLayout creates each tab's layout, button and label, stores them in fields, highlights the
 * tab that matches the page string given at construction, and registers this object as the click
 * listener on all twelve views. onClick treats a click on a layout or label as a click on that
 * tab's button and drops rapid repeats. It then either clears the activity stack and starts
 * another screen, or shows a login or exit dialog. On the payment page, two of the routes first
 * write the current pay layout name into AppState.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.bankcard.BankCardListActivity;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.transaction.PaymentActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;

public final class BottomNavBar implements View.OnClickListener {
    /**
     * Package-visible because RelogDialogListener reads it to navigate.
     */
    BaseActivity activity;
    private LinearLayout businessLayout;
    private Button businessButton;
    private TextView businessLabel;
    private LinearLayout userLayout;
    private Button userButton;
    private TextView userLabel;
    private LinearLayout cardLayout;
    private Button cardButton;
    private TextView cardLabel;
    private LinearLayout exitLayout;
    private Button exitButton;
    private TextView exitLabel;
    /**
     * The page key decides which tab is highlighted and which tab clicks do nothing. It must not
     * be null, because buildLayout and onClick both call equals on it.
     */
    private String page;
    /**
     * Time of the last accepted click in milliseconds. Starting at zero lets the first click
     * through.
     */
    private long lastClickTime = 0;

    public BottomNavBar(BaseActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    public final LinearLayout buildLayout() {
        // The display width is in pixels and is divided among the four tabs below.
        int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        ImageView lineView1 = new ImageView(this.activity);
        lineView1.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "softkey_bg_line.9.png"));
        ImageView lineView2 = new ImageView(this.activity);
        lineView2.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "softkey_bg_line.9.png"));
        ImageView lineView3 = new ImageView(this.activity);
        lineView3.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "softkey_bg_line.9.png"));
        Integer nw = screenWidth;
        // Each tab gets a quarter of the width after 6 is subtracted, using integer division. For
        // example, a 480 px screen gives (480 - 6) / 4 = 118.
        screenWidth = (nw.intValue() - 6) / 4;
        // The row of tabs sits inside an outer layout, where gravity 1 centres it horizontally at
        // wrap-content height.
        LinearLayout parent = new LinearLayout(this.activity);
        android.widget.LinearLayout.LayoutParams parentParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        LinearLayout container = new LinearLayout(this.activity);
        container.setOrientation(0);
        container.setBackgroundDrawable(UserInfoView.loadNinePatch(this.activity, "softkey.9.png"));
        parentParams.gravity = 1;
        parent.addView(container, parentParams);
        this.businessLayout = new LinearLayout(this.activity);
        android.widget.LinearLayout.LayoutParams businessLayoutParams = new android.widget.LinearLayout.LayoutParams(screenWidth, -2);
        this.businessLayout.setOrientation(1);
        container.addView(this.businessLayout, businessLayoutParams);
        // Each tab is a vertical stack: an icon button of scaled 37 by 35 with a scaled top margin
        // of 3, then a bold label. The visible text is on the label, so the button's own text is
        // empty.
        this.businessButton = ViewFactory.createButton(this.activity, "", 15.0f, -16777216, new String[]{"bottom_businessmanage_h.png", "bottom_businessmanage_hl.png"});
        android.widget.LinearLayout.LayoutParams businessParams = new android.widget.LinearLayout.LayoutParams((int) (37.0f * UiConstants.scale), (int) (UiConstants.scale * 35.0f));
        businessParams.gravity = 1;
        businessParams.topMargin = (int) (3.0f * UiConstants.scale);
        this.businessLayout.addView(this.businessButton, businessParams);
        this.businessLabel = ViewFactory.createTextView(this.activity, "交易管理", 12.0f, -1, null);
        this.businessLabel.getPaint().setFakeBoldText(true);
        android.widget.LinearLayout.LayoutParams businessLabelParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        businessLabelParams.gravity = 1;
        this.businessLayout.addView(this.businessLabel, businessLabelParams);
        // A divider image goes between each pair of neighbouring tabs and fills the bar's height.
        container.addView(lineView2, new LinearLayout.LayoutParams(-2, -1));
        this.userLayout = new LinearLayout(this.activity);
        android.widget.LinearLayout.LayoutParams userLayoutParams = new android.widget.LinearLayout.LayoutParams(screenWidth, -2);
        this.userLayout.setOrientation(1);
        container.addView(this.userLayout, userLayoutParams);
        this.userButton = ViewFactory.createButton(this.activity, "", 15.0f, -16777216, new String[]{"bottom_usermanage_h.png", "bottom_usermanage_hl.png"});
        android.widget.LinearLayout.LayoutParams userParams = new android.widget.LinearLayout.LayoutParams((int) (37.0f * UiConstants.scale), (int) (UiConstants.scale * 35.0f));
        userParams.gravity = 1;
        userParams.topMargin = (int) (3.0f * UiConstants.scale);
        this.userLayout.addView(this.userButton, userParams);
        this.userLabel = ViewFactory.createTextView(this.activity, "用户管理", 12.0f, -1, null);
        this.userLabel.getPaint().setFakeBoldText(true);
        android.widget.LinearLayout.LayoutParams userLabelParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        userLabelParams.gravity = 1;
        this.userLayout.addView(this.userLabel, userLabelParams);
        container.addView(lineView1, new LinearLayout.LayoutParams(-2, -1));
        this.cardLayout = new LinearLayout(this.activity);
        android.widget.LinearLayout.LayoutParams cardLayoutParams = new android.widget.LinearLayout.LayoutParams(screenWidth, -2);
        this.cardLayout.setOrientation(1);
        container.addView(this.cardLayout, cardLayoutParams);
        this.cardButton = ViewFactory.createButton(this.activity, "", 15.0f, -16777216, new String[]{"bottom_cardmanage_h.png", "bottom_cardmanage_hl.png"});
        android.widget.LinearLayout.LayoutParams cardParams = new android.widget.LinearLayout.LayoutParams((int) (37.0f * UiConstants.scale), (int) (UiConstants.scale * 35.0f));
        cardParams.gravity = 1;
        cardParams.topMargin = (int) (3.0f * UiConstants.scale);
        this.cardLayout.addView(this.cardButton, cardParams);
        this.cardLabel = ViewFactory.createTextView(this.activity, "银行卡管理", 12.0f, -1, null);
        this.cardLabel.getPaint().setFakeBoldText(true);
        android.widget.LinearLayout.LayoutParams cardLabelParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        cardLabelParams.gravity = 1;
        this.cardLayout.addView(this.cardLabel, cardLabelParams);
        container.addView(lineView3, new LinearLayout.LayoutParams(-2, -1));
        this.exitLayout = new LinearLayout(this.activity);
        android.widget.LinearLayout.LayoutParams exitLayoutParams = new android.widget.LinearLayout.LayoutParams(screenWidth, -2);
        this.exitLayout.setOrientation(1);
        container.addView(this.exitLayout, exitLayoutParams);
        this.exitButton = ViewFactory.createButton(this.activity, "", 15.0f, -16777216, new String[]{"bottom_exit_h.png", "bottom_exit_hl.png"});
        android.widget.LinearLayout.LayoutParams exitParams = new android.widget.LinearLayout.LayoutParams((int) (37.0f * UiConstants.scale), (int) (UiConstants.scale * 35.0f));
        exitParams.gravity = 1;
        exitParams.topMargin = (int) (3.0f * UiConstants.scale);
        this.exitLayout.addView(this.exitButton, exitParams);
        this.exitLabel = ViewFactory.createTextView(this.activity, "退出支付", 12.0f, -1, null);
        this.exitLabel.getPaint().setFakeBoldText(true);
        android.widget.LinearLayout.LayoutParams exitLabelParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        exitLabelParams.gravity = 1;
        this.exitLayout.addView(this.exitLabel, exitLabelParams);
        // "business" and "payment" both highlight the first tab, "user" and "userResetPassword"
        // the second, and "card" the third. Any other page leaves every tab plain, and the exit
        // tab is never highlighted.
        if (this.page.equals("business") || this.page.equals("payment")) {
            this.businessLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_press.png"));
            this.businessButton.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_businessmanage_h.png"));
            this.businessLabel.setTextColor(Color.parseColor("#0065c4"));
        } else if (this.page.equals("user") || this.page.equals("userResetPassword")) {
            this.userLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_press.png"));
            this.userButton.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_usermanage_h.png"));
            this.userLabel.setTextColor(Color.parseColor("#0065c4"));
        } else if (this.page.equals("card")) {
            this.cardLayout.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_press.png"));
            this.cardButton.setBackgroundDrawable(UserInfoView.loadDrawable(this.activity, "bottom_cardmanage_h.png"));
            this.cardLabel.setTextColor(Color.parseColor("#0065c4"));
        }
        // For every tab, the layout, button and label all report to this one listener, and onClick
        // maps each back to the tab's button.
        this.businessButton.setOnClickListener(this);
        this.userButton.setOnClickListener(this);
        this.cardButton.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);
        this.businessLayout.setOnClickListener(this);
        this.userLayout.setOnClickListener(this);
        this.cardLayout.setOnClickListener(this);
        this.exitLayout.setOnClickListener(this);
        this.businessLabel.setOnClickListener(this);
        this.userLabel.setOnClickListener(this);
        this.cardLabel.setOnClickListener(this);
        this.exitLabel.setOnClickListener(this);
        return parent;
    }

    @Override
    public final void onClick(View view) {
        // Starts as the clicked view and is replaced by its tab's button, so the checks below only
        // need to compare buttons.
        View buttonNextView = view;
        // Ignore clicks that follow the previous one within 300 ms
        if (System.currentTimeMillis() - this.lastClickTime >= 300) {
            // Only accepted clicks move the timestamp, so a steady stream of taps lets through at
            // most one click per 300 ms.
            this.lastClickTime = System.currentTimeMillis();
            // Clicks on a tab's layout or label act like clicks on its button
            if (view.equals(this.businessLayout) || view.equals(this.businessLabel)) {
                buttonNextView = this.businessButton;
            }
            if (view.equals(this.userLayout) || view.equals(this.userLabel)) {
                buttonNextView = this.userButton;
            }
            if (view.equals(this.cardLayout) || view.equals(this.cardLabel)) {
                buttonNextView = this.cardButton;
            }
            if (view.equals(this.exitLayout) || view.equals(this.exitLabel)) {
                buttonNextView = this.exitButton;
            }
            Intent intent;
            // Clicking the tab of the current page does nothing. From any other page, the activity
            // stack is cleared with BaseActivity.removeAll before TransactionSubmitActivity
            // starts.
            if (buttonNextView.equals(this.businessButton) && !this.page.equals("business") && !this.page.equals("payment")) {
                intent = new Intent();
                intent.setClass(this.activity, TransactionSubmitActivity.class);
                System.gc();
                BaseActivity.removeAll();
                this.activity.startActivity(intent);
            }
            if (buttonNextView.equals(this.userButton) && !this.page.equals("user") && !this.page.equals("userResetPassword")) {
                // On the payment page the activity must be a PaymentActivity for this cast to
                // hold. Its current pay layout name is stored in AppState before the stack is
                // cleared.
                if (this.page.equals("payment")) {
                    AppState.getInstance().setExtra(((PaymentActivity) this.activity).getCurrentPayLayoutName());
                }
                BaseActivity.removeAll();
                // The target depends on hasCallback: goToAfterLogin when AppState reports a
                // callback, goToLogin otherwise.
                if (AppState.getInstance().hasCallback()) {
                    this.activity.goToAfterLogin();
                } else {
                    this.activity.goToLogin();
                }
            }
            if (buttonNextView.equals(this.cardButton) && !this.page.equals("card")) {
                if (this.page.equals("payment")) {
                    AppState.getInstance().setExtra(((PaymentActivity) this.activity).getCurrentPayLayoutName());
                }
                // With a callback in AppState, the stack is cleared and BankCardListActivity
                // starts with 67108864, Intent.FLAG_ACTIVITY_CLEAR_TOP. Without one, a login
                // prompt is shown instead, and nothing navigates until its button is pressed.
                if (AppState.getInstance().hasCallback()) {
                    BaseActivity.removeAll();
                    intent = new Intent();
                    intent.addFlags(67108864);
                    intent.setClass(this.activity, BankCardListActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    // The dialog's listener goes through removeAll and goToLogin unless the page
                    // is "user". On that page it calls showLogin on the current UserLoginActivity
                    // instead.
                    AlertDialog dialog = new AlertDialogFactory(this.activity, 1, "提示", "您尚未登录，请先登录后再进行操作！", new RelogDialogListener(this, !this.page.equals("user"))).create();
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
            // Exit is offered from every page, always behind a confirmation dialog that
            // ExitDialogListener handles.
            if (buttonNextView.equals(this.exitButton)) {
                new AlertDialogFactory(this.activity, 2, "提示", "是否退出银联手机支付？", new ExitDialogListener(this)).create().show();
            }
        }
    }
}
