/*
 * Builds the signed-in user's screen in code and switches between three panels: account
 * information, password change and mobile-number change. onCreate reads the logged-in user from
 * the shared AppState, lays a background image under a RelativeLayout that holds a title bar, a
 * bottom nav bar and a scroll view, and stacks the three panels in one FrameLayout with only the
 * information panel visible. onClick swaps the visible panel, recolours the tab labels and
 * retitles the bar. onBackPressed reuses onClick to return to the information panel before it lets
 * the activity close. Value views found inside the info and password panels are handed to
 * MobileChangePage.
 */
package com.ralsalia.hz.unionpay.plugin.user;

import android.graphics.Color;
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
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.MobileChangePage;
import com.ralsalia.hz.unionpay.plugin.ui.PasswordPanelBuilder;
import com.ralsalia.hz.unionpay.plugin.ui.TabStrip;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;

import java.util.ArrayList;

/**
 * Acts as the click listener for all three tabs, so onClick tells them apart by reference.
 */
public class AfterLoginActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout rootLayout;
    public TextView titleView;
    private LinearLayout tabLayout;
    public TextView infoTab;
    public TextView passwordTab;
    public TextView mobileTab;
    public LinearLayout infoPanel;
    public LinearLayout passwordPanel;
    public LinearLayout mobilePanel;
    private FrameLayout panelContainer;
    private String loginName;
    private String mobileNumber;
    private String email;
    /**
     * Holds login name, mobile number and email in that order; it is filled only when AppState has
     * a callback and stays null otherwise.
     */
    private ArrayList userInfoValues;
    /**
     * Second child of the login-name row inside the info panel, captured in onCreate and passed to
     * MobileChangePage.
     */
    private TextView infoValueView;
    /**
     * Second child of view 100004 in the password panel, also passed to MobileChangePage.
     */
    private TextView passwordValueView;
    public TabStrip tabBar;
    /**
     * The order here fixes the tab indices used with getTab: 0 info, 1 password, 2 mobile.
     */
    private String[] tabTitles = {"我的信息", "修改密码", "更改手机号"};

    @Override // android.app.Activity
    public void onBackPressed() {
        // Visibility 0 is VISIBLE; from the mobile or password panel Back returns to the info tab,
        // and only from the info panel does it leave the activity.
        if (this.mobilePanel.getVisibility() == 0) {
            onClick(this.infoTab);
        } else if (this.passwordPanel.getVisibility() == 0) {
            onClick(this.infoTab);
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The three checks are separate ifs, but a view matches at most one tab, so at most one
        // block runs and any other view changes nothing.
        if (view == this.infoTab) {
            this.tabBar.selectTab(this.infoTab);
            // The selected tab's text turns white and the other two turn black.
            this.infoTab.setTextColor(Color.rgb(255, 255, 255));
            this.passwordTab.setTextColor(Color.rgb(0, 0, 0));
            this.mobileTab.setTextColor(Color.rgb(0, 0, 0));
            // 8 is GONE, so hidden panels take no space in the shared container while the chosen
            // one is VISIBLE.
            this.passwordPanel.setVisibility(8);
            this.mobilePanel.setVisibility(8);
            this.infoPanel.setVisibility(0);
            this.titleView.setText("我的信息");
        }
        if (view == this.passwordTab) {
            this.tabBar.selectTab(this.passwordTab);
            this.infoTab.setTextColor(Color.rgb(0, 0, 0));
            this.passwordTab.setTextColor(Color.rgb(255, 255, 255));
            this.mobileTab.setTextColor(Color.rgb(0, 0, 0));
            // Turns off touch-mode focus on the views with ids 200001 to 200003 each time this tab
            // opens; findViewById returns null for a missing id, so these ids must match the
            // password panel's layout.
            this.passwordPanel.findViewById(200001).setFocusableInTouchMode(false);
            this.passwordPanel.findViewById(200002).setFocusableInTouchMode(false);
            this.passwordPanel.findViewById(200003).setFocusableInTouchMode(false);
            this.infoPanel.setVisibility(8);
            this.mobilePanel.setVisibility(8);
            this.passwordPanel.setVisibility(0);
            this.titleView.setText("修改密码");
        }
        if (view == this.mobileTab) {
            this.tabBar.selectTab(this.mobileTab);
            this.infoTab.setTextColor(Color.rgb(0, 0, 0));
            this.passwordTab.setTextColor(Color.rgb(0, 0, 0));
            this.mobileTab.setTextColor(Color.rgb(255, 255, 255));
            // Same for the single view 200004 inside the mobile panel.
            this.mobilePanel.findViewById(200004).setFocusableInTouchMode(false);
            this.passwordPanel.setVisibility(8);
            this.infoPanel.setVisibility(8);
            this.mobilePanel.setVisibility(0);
            this.titleView.setText("更改手机号码");
        }
    }

    @Override // com.ralsalia.hz.unionpay.plugin.common.BaseActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView at the end
        // of this method.
        requestWindowFeature(1);
        // Runs before any user data is read from AppState.
        ensureLoggedIn();
        if (AppState.getInstance().hasCallback()) {
            UserInfo userInfo = AppState.getInstance().getCallback();
            this.loginName = userInfo.getLoginName();
            this.mobileNumber = userInfo.getMobileNumber();
            this.email = userInfo.getEmail();
            this.userInfoValues = new ArrayList();
            this.userInfoValues.add(this.loginName);
            this.userInfoValues.add(this.mobileNumber);
            this.userInfoValues.add(this.email);
        }
        this.rootLayout = new FrameLayout(this);
        LinearLayout backLayout = new LinearLayout(this);
        // The background layer is filled by loading_bg.png and carries background_text.png, pinned
        // bottom-centre by gravity 81 (BOTTOM plus CENTER_HORIZONTAL).
        Drawable drawable = UserInfoView.loadDrawable(this, "loading_bg.png");
        backLayout.setBackgroundDrawable(drawable);
        LinearLayout mobileInfoLayout = new LinearLayout(this);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(-1, -2);
        // Margins are scaled by UiConstants.scale; with a scale of 2.0 this margin is 118 px.
        l1.bottomMargin = (int) (59.0f * UiConstants.scale);
        l1.gravity = 81;
        backLayout.addView(mobileInfoLayout, l1);
        ImageView iv = new ImageView(this);
        Drawable backgroundText = UserInfoView.loadDrawable(this, "background_text.png");
        iv.setImageDrawable(backgroundText);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(-1, -2);
        p4.gravity = 81;
        mobileInfoLayout.addView(iv, p4);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(-1, -2);
        TitleBar titleBarFactory = new TitleBar(this, "我的信息");
        LinearLayout titleBar = titleBarFactory.buildTitleBar();
        // Ids 100 and 200 let the scroll view be anchored between the title bar and the footer.
        titleBar.setId(100);
        this.titleView = titleBarFactory.getTitleView();
        relativeLayout.addView(titleBar, p0);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the footer to the bottom.
        p1.addRule(12);
        BottomNavBar userNavBar = new BottomNavBar(this, "user");
        LinearLayout footer = userNavBar.buildLayout();
        footer.setId(200);
        relativeLayout.addView(footer, p1);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setScrollContainer(false);
        scrollView.setPadding((int) (0.0f * UiConstants.scale), (int) (5.0f * UiConstants.scale), (int) (0.0f * UiConstants.scale), (int) (5.0f * UiConstants.scale));
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-1, -2);
        // Rules 3 (BELOW) and 2 (ABOVE) confine the scroll view to the space between title bar and
        // footer.
        p2.addRule(3, titleBar.getId());
        p2.addRule(2, footer.getId());
        relativeLayout.addView(scrollView, p2);
        LinearLayout userInfoLayout = new LinearLayout(this);
        userInfoLayout.setOrientation(1);
        scrollView.addView(userInfoLayout, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(-2, -2);
        p3.gravity = 3;
        p3.topMargin = (int) (5.0f * UiConstants.scale);
        p3.leftMargin = (int) (10.0f * UiConstants.scale);
        // -16777216 is opaque black (0xFF000000); the welcome line is then recoloured red.
        TextView welcomeText = ViewFactory.createTextView(this, "", 16.0f, -16777216, null);
        TextView warnText = ViewFactory.createTextView(this, "", 13.0f, -16777216, null);
        // With no callback the welcome is an empty string, so the greeting fallback applies only
        // when a callback exists but its welcome is null; a login name of abc then shows
        // Hello,abc!.
        String welcome = AppState.getInstance().getCallback() != null ? AppState.getInstance().getCallback().getWelcome() : "";
        // Fall back to a greeting with the login name when no welcome text was set
        welcomeText.setText("页面欢迎语：" + (welcome == null ? "Hello," + this.loginName + "!" : welcome));
        welcomeText.setTextColor(Color.parseColor("#ff0000"));
        // Warns, in Chinese, that if the shown details differ from those the user set, the app is
        // likely phishing software and payment should stop.
        warnText.setText("若与您预设的资料不符，极有可能是钓鱼软件，请终止支付。");
        userInfoLayout.addView(welcomeText, p3);
        userInfoLayout.addView(warnText, p3);
        this.tabBar = new TabStrip(this, this.tabTitles);
        this.tabLayout = this.tabBar.buildTabs();
        LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(-2, -2);
        p6.gravity = 1;
        p6.topMargin = (int) (5.0f * UiConstants.scale);
        userInfoLayout.addView(this.tabLayout, p6);
        this.infoTab = this.tabBar.getTab(0);
        this.passwordTab = this.tabBar.getTab(1);
        this.mobileTab = this.tabBar.getTab(2);
        this.infoTab.setOnClickListener(this);
        this.passwordTab.setOnClickListener(this);
        this.mobileTab.setOnClickListener(this);
        // Marks the info tab selected at start without going through onClick, so the label colours
        // set there are not applied yet.
        this.tabBar.selectTab(this.infoTab);
        this.panelContainer = new FrameLayout(this);
        LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(-2, -2);
        p7.gravity = 1;
        userInfoLayout.addView(this.panelContainer, p7);
        // The info panel is added first and shown; the password and mobile panels are added after
        // it and hidden, so the container starts on the info view.
        this.infoPanel = new UserInfoView(this, AppState.getInstance().getCallback()).buildLayout();
        FrameLayout.LayoutParams p8 = new FrameLayout.LayoutParams(-2, -2);
        p8.gravity = 1;
        this.panelContainer.addView(this.infoPanel, p8);
        this.infoPanel.setVisibility(0);
        // Walks a fixed tree: view 100003 in the info panel, its child 1 as a LinearLayout, then
        // that row's child 1 as a TextView; a change in UserInfoView's child order breaks these
        // casts.
        LinearLayout loginLayout = (LinearLayout) this.infoPanel.findViewById(100003);
        LinearLayout loginNameLayout = (LinearLayout) loginLayout.getChildAt(1);
        this.infoValueView = (TextView) loginNameLayout.getChildAt(1);
        PasswordPanelBuilder changePasswordPanel = new PasswordPanelBuilder(this, relativeLayout);
        this.passwordPanel = changePasswordPanel.buildLayout();
        FrameLayout.LayoutParams p9 = new FrameLayout.LayoutParams(-2, -2);
        p9.gravity = 1;
        this.panelContainer.addView(this.passwordPanel, p9);
        this.passwordPanel.setVisibility(8);
        LinearLayout passwordLayout = (LinearLayout) this.passwordPanel.findViewById(100004);
        this.passwordValueView = (TextView) passwordLayout.getChildAt(1);
        // Takes the RelativeLayout host, the current user and both value views captured above, so
        // it must be built after the info and password panels.
        MobileChangePage mobileChangePage = new MobileChangePage(this, relativeLayout, AppState.getInstance().getCallback(), this.infoValueView, this.passwordValueView);
        this.mobilePanel = mobileChangePage.buildContentView();
        FrameLayout.LayoutParams p10 = new FrameLayout.LayoutParams(-2, -2);
        p10.gravity = 1;
        this.panelContainer.addView(this.mobilePanel, p10);
        this.mobilePanel.setVisibility(8);
        FrameLayout.LayoutParams p11 = new FrameLayout.LayoutParams(-1, -1);
        // The background goes in first so the content layer draws on top of it.
        this.rootLayout.addView(backLayout, p11);
        this.rootLayout.addView(relativeLayout, p11);
        setContentView(this.rootLayout);
    }
}
