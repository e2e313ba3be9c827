package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.creditcard.android.model.PayConfig;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The card cashier: a header (back, title, help) over a scrolling content area that shows one
 * page at a time, starting with the bank page. The caller starts it with the extras "orderNo",
 * "orderInfo" (the order's text sent with the payment), "tradeId" and "sessionKey"; the banks it
 * takes come from the bank table res/raw/ump_bank_groups.json. The pages left behind wait on
 * {@link #pageStack} for the back key. When it finishes after a payment, its result carries the
 * server's "retCode" and "retMsg".
 */
public class DallanexActivity extends Activity implements PageNavigationListener {

	/** The pages to go back to; the one on screen is not on it. */
	static PageStack pageStack;
	static Button backButton;
	static View headerView;
	static Button helpButton;

	String orderNo;
	String orderInfo;
	/** The bank-reserved phone number that passed the SMS check. */
	String mobile;
	String sessionKey;
	PayConfig payConfig;

	private BasePage currentPage;
	private ViewGroup content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		orderInfo = intent.getStringExtra("orderInfo");
		sessionKey = intent.getStringExtra("sessionKey");
		try {
			InputStream in = getResources().openRawResource(
					ResourceUtils.getResId(this, "raw", "ump_bank_groups"));
			payConfig = new PayConfig(intent.getStringExtra("tradeId"),
					new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("bank table unreadable", e);
		}
		pageStack = new PageStack(this);
		pageStack.setListener(this);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xfff2f2f2);
		root.addView(buildHeader());
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1F));
		content = new LinearLayout(this);
		content.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		scroll.addView(content);
		root.addView(scroll);
		setContentView(root);

		// Pages lay their fields out for the screen's width less their 10 dp padding each side.
		int width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp(this, 20F);
		BankSelectPage bankPage = new BankSelectPage(this, content, width, orderNo, sessionKey);
		helpButton.setOnClickListener(new OpenCardPageClickListener(bankPage));
		content.addView(bankPage.build());
		showPage(bankPage);
	}

	private View buildHeader() {
		RelativeLayout header = new RelativeLayout(this);
		header.setBackgroundColor(0xff2b6cb0);
		header.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp(this, 48F)));
		backButton = new Button(this);
		backButton.setText("\u8fd4\u56de");
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(-2, -2);
		left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(backButton, left);
		TextView title = new TextView(this);
		title.setText("U\u4ed8\u6536\u94f6\u53f0");
		title.setTextColor(0xffffffff);
		title.setTextSize(18F);
		title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(-2, -2);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		header.addView(title, center);
		helpButton = new Button(this);
		helpButton.setText("\u5e2e\u52a9");
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(-2, -2);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(helpButton, right);
		headerView = header;
		return header;
	}

	BasePage getCurrentPage() {
		return currentPage;
	}

	/** Records the page on screen, leaving the header as the caller set it. */
	void setCurrentPage(BasePage page) {
		currentPage = page;
	}

	/** Records the page on screen and shows the whole header again. */
	void showPage(BasePage page) {
		setCurrentPage(page);
		headerView.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
	}

	/** Back goes to the page left last, and leaves the cashier from the bank page. */
	@Override
	public void onBackPressed() {
		if (currentPage != null) {
			currentPage.cancelRequest();
		}
		pageStack.goBack();
	}

	public void onPageRestored(BasePage page) {
		View shown = content.findViewById(2);
		if (shown != null) {
			content.removeView(shown);
		}
		content.addView(page);
		showPage(page);
	}

	public void onNoPage() {
		finish();
	}

	/** Ends the cashier with the payment's answer for the caller. */
	void finishWithResult(String retCode, String retMsg) {
		setResult("0000".equals(retCode) ? RESULT_OK : RESULT_CANCELED,
				new Intent().putExtra("retCode", retCode).putExtra("retMsg", retMsg));
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (currentPage != null) {
			currentPage.refreshPopups(newConfig.orientation);
		}
	}
}
