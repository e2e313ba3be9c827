/*
 * Shows step one of a password reset and sends the request that fetches the user's security
 * question. onCreate builds a title bar, a footer and a scrolling column that holds a
 * login/register tab strip and a FrameLayout with the step-one form from PasswordResetForm.
 * requestSecurityQuestion copies the form's inputs plus version, terminal and plugin details into
 * a GetSecureQuestion request and hands it to a TransactionController, with SecureQuestionCallback
 * handling the reply. The step-two fields are package-visible and never set in this class, and
 * onBackPressed goes back to step one only when a step-two panel exists and is visible.
 */
package com.ralsalia.hz.unionpay.plugin.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.data.request.ValidateCodeRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.data.response.SecureQuestionResponse;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.PasswordResetForm;
import com.ralsalia.hz.unionpay.plugin.ui.ResetPwdPanel;
import com.ralsalia.hz.unionpay.plugin.ui.TabStrip;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;

public class PasswordResetActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout rootLayout;
    RelativeLayout contentLayout;
    private LinearLayout tabLayout;
    LinearLayout stepOnePanel;
    /**
     * Null until set from outside this class; null is read as still being on step one.
     */
    LinearLayout stepTwoPanel;
    /**
     * Set only by requestSecurityQuestion, so it is null if the register tab is used before a
     * question was requested.
     */
    private String loginName;
    FrameLayout panelContainer;
    private TextView loginTab;
    private TextView registerTab;
    ResetPwdPanel stepTwoHelper;
    PasswordResetForm stepOneHelper;
    private String[] tabTitles = {"登录", "注册"};
    /**
     * Time in ms of the last click onClick acted on; the starting value 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    public final void requestSecurityQuestion() {
        // Kept so the register tab can pass the name on.
        this.loginName = this.stepOneHelper.getLoginName();
        ValidateCodeRequest validateCodeReq = new ValidateCodeRequest();
        // The application name selects the server operation; misc and msgExt go out as empty
        // strings.
        validateCodeReq.setApplication("GetSecureQuestion.Req");
        validateCodeReq.setLoginName(this.stepOneHelper.getLoginName());
        validateCodeReq.setMobileMac(this.stepOneHelper.getMobileMac());
        validateCodeReq.setMobileNumber(this.stepOneHelper.getMobileNumber());
        validateCodeReq.setValidateCode(this.stepOneHelper.getValidateCode());
        validateCodeReq.setMisc("");
        validateCodeReq.setMsgExt("");
        String version = PluginProperties.getProperty("VERSION");
        validateCodeReq.setVersion(version);
        // Terminal fields are filled only when AppState holds terminal info and are otherwise left
        // unset.
        if (AppState.getInstance().getTerminalInfo() != null) {
            TerminalInfo terminal = AppState.getInstance().getTerminalInfo();
            validateCodeReq.setTerminalModel(terminal.getTerminalModel());
            validateCodeReq.setTerminalOs(terminal.getTerminalOs());
            validateCodeReq.setTerminalPhysicalNo(terminal.getTerminalPhysicalNo());
        }
        // The plugin version comes from PluginProperties but is sent only together with the serial
        // number, when plugin info exists.
        if (AppState.getInstance().getPluginInfo() != null) {
            PluginConfig config = AppState.getInstance().getPluginInfo();
            String pluginVer = PluginProperties.getProperty("PLUGIN_VERSION");
            validateCodeReq.setPluginVersion(pluginVer);
            validateCodeReq.setPluginSerialNo(config.getPluginSerialNo());
        }
        TransactionController transactionController = new TransactionController(this);
        // The activity is passed twice; the callback also gets the root layout and the login name,
        // read from the form again.
        SecureQuestionCallback securityQuestionCallback = new SecureQuestionCallback(this, this, this.rootLayout, this.stepOneHelper.getLoginName());
        securityQuestionCallback.setTitle("获取安全问题，请稍候…");
        securityQuestionCallback.setErrorPrefix("获取安全问题失败");
        // Handler, request and an empty response object are all wired before startTransaction
        // starts the exchange.
        transactionController.setResponseHandler(securityQuestionCallback);
        transactionController.setRequestData(validateCodeReq);
        transactionController.setOrderResponse(new SecureQuestionResponse());
        transactionController.startTransaction();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Three cases: with no step-two panel, or a hidden one, Back returns to login; with a
        // visible one it clears both forms and shows step one again.
        if (this.stepTwoPanel == null) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing UserLoginActivity in the task is
            // brought forward with the activities above it cleared, and finish() also ends this
            // one.
            intent.addFlags(67108864);
            System.gc();
            startActivity(intent);
            finish();
        } else if (this.stepTwoPanel.getVisibility() == 0) {
            this.stepOneHelper.clearInputs();
            this.stepTwoHelper.clearInputs();
            this.stepOnePanel.setVisibility(0);
            this.stepTwoPanel.setVisibility(8);
            // Refreshes the step-one captcha after its inputs were cleared.
            this.stepOneHelper.refreshCaptcha();
        } else {
            Intent intent2 = new Intent(this, UserLoginActivity.class);
            intent2.addFlags(67108864);
            System.gc();
            startActivity(intent2);
            finish();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Ignore clicks that come within one second of the previous handled one
        if (System.currentTimeMillis() - this.lastClickTime < 1000) {
            return;
        }
        // Stamped before the tab checks, so any click that passes the gate, even on a view that is
        // neither tab, restarts the one-second window.
        this.lastClickTime = System.currentTimeMillis();
        if (view.equals(this.loginTab)) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.addFlags(67108864);
            System.gc();
            startActivity(intent);
            finish();
        }
        if (view.equals(this.registerTab)) {
            Intent intent2 = new Intent(this, UserLoginActivity.class);
            intent2.addFlags(67108864);
            // The Category_Reg category and the LoginName extra are the only differences from the
            // login-tab intent; the name may be null.
            intent2.addCategory("Category_Reg");
            intent2.putExtra("LoginName", this.loginName);
            startActivity(intent2);
            finish();
        }
    }

    @Override // com.ralsalia.hz.unionpay.plugin.common.BaseActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE and has to come before setContentView.
        requestWindowFeature(1);
        this.rootLayout = new FrameLayout(this);
        LinearLayout backLayout = new LinearLayout(this);
        Drawable drawable = UserInfoView.loadDrawable(this, "loading_bg.png");
        backLayout.setBackgroundDrawable(drawable);
        LinearLayout nt_container = new LinearLayout(this);
        LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(-1, -2);
        l3.bottomMargin = (int) (59.0f * UiConstants.scale);
        l3.gravity = 81;
        backLayout.addView(nt_container, l3);
        ImageView iv1 = new ImageView(this);
        Drawable drawable1 = UserInfoView.loadDrawable(this, "background_text.png");
        iv1.setImageDrawable(drawable1);
        LinearLayout.LayoutParams mp3 = new LinearLayout.LayoutParams(-1, -2);
        mp3.gravity = 81;
        nt_container.addView(iv1, mp3);
        this.contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(-1, -2);
        TitleBar userInfoTitle = new TitleBar(this, "密码重置");
        LinearLayout userInfoTitleBar = userInfoTitle.buildTitleBar();
        // Ids 101 and 201 anchor the scroll view below the title bar and above the footer through
        // rules 3 and 2.
        userInfoTitleBar.setId(101);
        this.contentLayout.addView(userInfoTitleBar, p0);
        RelativeLayout.LayoutParams p12 = new RelativeLayout.LayoutParams(-1, -2);
        // Rules 12 and 14 put the footer at the bottom, centred horizontally.
        p12.addRule(12);
        p12.addRule(14);
        BottomNavBar forgetNavBar = new BottomNavBar(this, "userResetPassword");
        LinearLayout forgetFooter = forgetNavBar.buildLayout();
        forgetFooter.setId(201);
        this.contentLayout.addView(forgetFooter, p12);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setScrollContainer(false);
        // Padding is scaled; with a scale of 2.0 it is 40 px at the top and 20 px at the bottom.
        scrollView.setPadding((int) (0.0f * UiConstants.scale), (int) (20.0f * UiConstants.scale), (int) (0.0f * UiConstants.scale), (int) (10.0f * UiConstants.scale));
        RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(-1, -1);
        p6.addRule(3, userInfoTitleBar.getId());
        p6.addRule(2, forgetFooter.getId());
        this.contentLayout.addView(scrollView, p6);
        LinearLayout userInfoLayout = new LinearLayout(this);
        userInfoLayout.setOrientation(1);
        userInfoLayout.setGravity(1);
        scrollView.addView(userInfoLayout, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-2, -2);
        p1.topMargin = (int) (10.0f * UiConstants.scale);
        p1.gravity = 1;
        TabStrip loginTabStrip = new TabStrip(this, this.tabTitles);
        this.tabLayout = loginTabStrip.buildTabs();
        loginTabStrip.resetTabs();
        this.loginTab = loginTabStrip.getTab(0);
        this.registerTab = loginTabStrip.getTab(1);
        this.loginTab.setOnClickListener(this);
        this.registerTab.setOnClickListener(this);
        userInfoLayout.addView(this.tabLayout, p1);
        this.panelContainer = new FrameLayout(this);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(-2, -2);
        userInfoLayout.addView(this.panelContainer, p3);
        FrameLayout.LayoutParams p4 = new FrameLayout.LayoutParams(-2, -2);
        p4.gravity = 1;
        // The form gets contentLayout as its host; only step one is built and added here.
        this.stepOneHelper = new PasswordResetForm(this, this.contentLayout);
        this.stepOnePanel = this.stepOneHelper.buildLayout();
        this.panelContainer.addView(this.stepOnePanel, p4);
        FrameLayout.LayoutParams p5 = new FrameLayout.LayoutParams(-1, -1);
        // The background goes in first so the content layer draws over it.
        this.rootLayout.addView(backLayout, p5);
        this.rootLayout.addView(this.contentLayout, p5);
        setContentView(this.rootLayout);
    }
}
