/*
 * Builds the user login/register screen in code and switches between the two forms with a tab
 * strip. A background layer and a RelativeLayout are stacked in a FrameLayout; the RelativeLayout
 * puts a title bar on top, a bottom bar at the bottom and, between them, a scroll view holding the
 * tabs and a panel container. The login form is always built in onCreate, while the register form
 * is built on first need, in onCreate for a Category_Reg intent or in showRegister. Tab clicks and
 * the back key move between panels.
 */
package com.ralsalia.hz.unionpay.plugin.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.BottomNavBar;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;
import com.ralsalia.hz.unionpay.plugin.ui.LoginForm;
import com.ralsalia.hz.unionpay.plugin.ui.RegisterForm;
import com.ralsalia.hz.unionpay.plugin.ui.TabStrip;
import com.ralsalia.hz.unionpay.plugin.ui.TitleBar;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * onCreateDialog answers this id with the register form's question dialog and returns null for
	 * any other id.
	 */
	public  int dialogId=1;
	
	private String[] tabTitles={"登录","注册"};
	public TextView loginTab,registerTab;
	private FrameLayout.LayoutParams panelParams;
	public View loginView,registerView;
	private FrameLayout rootFrame,panelContainer;
	public TextView titleView;
	private LinearLayout tabLayout;
	private RelativeLayout mainLayout;
	
	private ScrollView scrollView;
	
	public LoginForm loginForm;
	public RegisterForm registerForm;
	public TabStrip tabSwitcher;
	private Dialog dialog;
	
	/**
	 * Overwritten in onCreate from the LoginName extra; getCharSequenceExtra returns null when the
	 * extra is absent, so this can become null.
	 */
	public String loginName="";
	
	/**
	 * dialog is assigned only in onCreateDialog, so this must not be called before that dialog has
	 * been created.
	 */
	public final void dismissDialog()
	{
		if (dialog.isShowing()) dialog.cancel();
	}
	
	private void showRegister()
	{
	
		// The register form is built on first use and its view reused afterwards; gravity 1 equals
		// Gravity.CENTER_HORIZONTAL.
		if (registerForm == null)
		{
			this.panelParams = new FrameLayout.LayoutParams(-2, -1);
			this.panelParams.gravity = 1;
			this.registerForm = new RegisterForm(this,mainLayout);
			this.registerView = this.registerForm.createView();
			this.panelContainer.addView(this.registerView, this.panelParams);
		}
		scrollView.scrollTo(0, 0);
		this.tabSwitcher.selectTab(this.registerTab);
		this.registerTab.setTextColor(Color.rgb(255, 255, 255));
		this.loginTab.setTextColor(Color.rgb(0, 0, 0));
		if (this.loginView != null) this.loginView.setVisibility(View.GONE);
		if (this.registerView != null) this.registerView.setVisibility(View.VISIBLE);
		this.titleView.setText("用户注册");
		// Each time the register tab is shown its inputs are cleared and its verify code
		// refreshed.
		if (registerForm != null)
		{
			registerForm.clearInputs();
			registerForm.refreshVerifyCode();
		}
	}

	public final void showLogin()
	{
		scrollView.scrollTo(0, 0);
		this.tabSwitcher.selectTab(this.loginTab);
		// -1 is white and -16777216 (0xFF000000) is black, the same colors showRegister sets
		// through Color.rgb, so the selected tab's text is white.
		this.loginTab.setTextColor(-1); 
		this.registerTab.setTextColor(-16777216);
		if (this.registerView != null) this.registerView.setVisibility(View.GONE);
		if (this.loginView != null) this.loginView.setVisibility(View.VISIBLE);
		this.titleView.setText("用户登录");
		if (loginForm != null) {
			loginForm.refreshCaptcha();
			loginForm.clearFields();
		}
	}

	/**
	 * Request code 0; when that activity returns, onActivityResult clears the login password and
	 * captcha.
	 */
	public final void openAfterLogin()
	{
		Intent localIntent = new Intent(this, AfterLoginActivity.class);
		startActivityForResult(localIntent, 0);
	}

	public final ScrollView getScrollView()
	{
		return this.scrollView;
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		// Cleared whatever the request or result code is.
		this.loginForm.passwordField.setText("");
		this.loginForm.captchaField.setText("");
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	/**
	 * Back from register returns to login and back from login opens the exit dialog; super is not
	 * called, so this method never finishes the activity itself, and nothing happens if neither
	 * panel is visible.
	 */
	@Override
	public void onBackPressed()
	{
		this.scrollView.scrollTo(0, 0);
		if ((this.registerView != null) && (this.registerView.getVisibility() == View.VISIBLE))
		{
			showLogin();
		} 
		else if ((this.loginView != null) && (this.loginView.getVisibility() == View.VISIBLE))
		{
			showExitDialog(this);
		}

	}

	@Override
	public void onClick(View paramView)
	{
		// The login tab acts only when its panel is not already on screen; loginView is built in
		// onCreate, so it is non-null here.
		if ((paramView == this.loginTab) && (!this.loginView.isShown()))
		{
			hideKeyboard();
			showLogin();
		}

		// At most one of these two blocks runs per click: the first needs an existing, hidden
		// register panel, the second a panel not built yet, which showRegister then creates.
		if ((paramView == this.registerTab) && (this.registerView != null))
		{
			if (!this.registerView.isShown())
			{
				hideKeyboard();
				showRegister();
			}
		}
		if (paramView == this.registerTab && this.registerView == null)
		{
			hideKeyboard();
			showRegister();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		if (getIntent() !=null) loginName=(String)getIntent().getCharSequenceExtra("LoginName");
		this.rootFrame = new FrameLayout(this);
		LinearLayout bglayout = new LinearLayout(this);
		bglayout.setBackgroundDrawable(UserInfoView.loadDrawable(this,"loading_bg.png"));
		LinearLayout bglayout2 = new LinearLayout(this);
		LinearLayout.LayoutParams tmplayoutparams = new LinearLayout.LayoutParams(-1, -2);
		// Sizes are design values times UiConstants.scale; with a scale of 2 this 59 becomes a 118
		// pixel bottom margin.
		tmplayoutparams.bottomMargin=(int) (59f*UiConstants.scale);
		tmplayoutparams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		bglayout.addView(bglayout2,tmplayoutparams);
		
		ImageView backgroundview = new ImageView(this);
		backgroundview.setImageDrawable(UserInfoView.loadDrawable(this,"background_text.png"));
		LinearLayout.LayoutParams backgroundviewparams = new LinearLayout.LayoutParams(-1, -2);
		backgroundviewparams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		bglayout2.addView(backgroundview,backgroundviewparams);
		
		this.mainLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
		this.mainLayout.setLayoutParams(localLayoutParams);
		//标题栏
		TitleBar localTitleBar = new TitleBar(this, "用户登录");
		LinearLayout layout= localTitleBar.buildTitleBar();
		layout.setId(100);
		this.titleView = localTitleBar.getTitleView();
		RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(-1, -2);
		mainLayout.addView(layout, titlelp);
		//底部菜单
		RelativeLayout.LayoutParams bnvp = new RelativeLayout.LayoutParams(-1, -2);
        bnvp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底部
        BottomNavBar bottomtbar= new BottomNavBar(this,"user");
        LinearLayout flt3 = bottomtbar.buildLayout();
        flt3.setId(200);
        mainLayout.addView(flt3, bnvp);
		//中间内容
        
        
        scrollView= new ScrollView(this);
        scrollView.setScrollContainer(false);
        scrollView.setPadding((int)(0*UiConstants.scale), (int)(20*UiConstants.scale), (int)(0*UiConstants.scale),(int) (10*UiConstants.scale));
        RelativeLayout.LayoutParams midparams = new RelativeLayout.LayoutParams(-1, -1);
        // These rules use the ids 100 and 200 given to the title bar and bottom bar, so the scroll
        // view fills the space between them.
        midparams.addRule(RelativeLayout.BELOW,layout.getId());//中间内容
        midparams.addRule(RelativeLayout.ABOVE,flt3.getId());//中间内容
        mainLayout.addView(scrollView, midparams);
        
		LinearLayout contentlayout = new LinearLayout(this);
		contentlayout.setOrientation(LinearLayout.VERTICAL);
		contentlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout.LayoutParams contentlayoutparams = new FrameLayout.LayoutParams(-1, -2);
		contentlayoutparams.gravity=Gravity.CENTER_HORIZONTAL;
		scrollView.addView(contentlayout,contentlayoutparams);
		//tabs
		LinearLayout.LayoutParams tabsparams = new LinearLayout.LayoutParams(-2, -2);
		tabsparams.gravity= Gravity.CENTER_HORIZONTAL;
		tabsparams.bottomMargin=(int) (5*UiConstants.scale);
		tabSwitcher = new TabStrip(this, this.tabTitles);
		tabLayout = tabSwitcher.buildTabs();
		tabLayout.setId(100);
		loginTab = tabSwitcher.getTab(0);
		loginTab.setTextColor(-1);
		registerTab = tabSwitcher.getTab(1);
		registerTab.setTextColor(-16777216);
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		tabSwitcher.selectTab(this.loginTab);
		contentlayout.addView(tabLayout,tabsparams);
		//content view
		panelContainer = new FrameLayout(this);
		LinearLayout.LayoutParams penallayoutparams = new LinearLayout.LayoutParams(-1, -2);
		penallayoutparams.gravity=Gravity.CENTER_HORIZONTAL;
		contentlayout.addView(panelContainer,penallayoutparams);
		// The login panel is built here on every create, so loginForm and loginView are non-null
		// from this point on.
		this.panelParams = new FrameLayout.LayoutParams(-2, -1);
		this.loginForm = new LoginForm(this,mainLayout);
		 this.loginView = this.loginForm.buildView();
		this.panelContainer.addView(this.loginView, this.panelParams);
		// An intent carrying the Category_Reg category opens on the register panel, built the same
		// way showRegister builds it, with the login panel hidden.
		if ((getIntent().getCategories() != null) && (getIntent().getCategories().contains("Category_Reg")))
		{
			if (this.registerForm == null)
			{
				this.panelParams = new FrameLayout.LayoutParams(-2, -1);
				this.panelParams.gravity = 1;
				this.registerForm = new RegisterForm(this,mainLayout);
				this.registerView = this.registerForm.createView();
				this.panelContainer.addView(this.registerView,this.panelParams);
			}
			this.registerView.setVisibility(View.VISIBLE);
			// Verify code and captcha are refreshed only when AppState already holds a session id.
			if (AppState.getInstance().hasSessionId()) this.registerForm.refreshVerifyCode();
			tabSwitcher.selectTab(registerTab);
			this.loginView.setVisibility(View.GONE);
		} 
		else
		{
			this.loginView.setVisibility(View.VISIBLE);
			tabSwitcher.selectTab(loginTab);
			if (AppState.getInstance().hasSessionId()) loginForm.refreshCaptcha();
			if (this.registerView != null)
			{
				this.registerView.setVisibility(View.GONE);
			}
		}
		
		
		// FrameLayout draws later children on top, so the background goes in first and the main
		// layout over it.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
		rootFrame.addView(bglayout, layoutParams);
		rootFrame.addView(this.mainLayout, layoutParams);
		setContentView(rootFrame);
	};

	
	@Override
	protected Dialog onCreateDialog(int paramInt)
	{
		Dialog localObject = null;
		if (paramInt == this.dialogId) {
			// Assumes the register form exists when this id is requested; the dialog is kept so
			// dismissDialog can cancel it.
			dialog = this.registerForm.createQuestionDialog();
			localObject=dialog;
		}
		return localObject;
	}

}
