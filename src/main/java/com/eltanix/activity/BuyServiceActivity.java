/*
 * Buy screen that shows purchase pages in a web view. The OrderFactory and ActivitFactory script
 * bridges post their results to mainHandler. onCreate sets up the requester, the web view and the
 * top bar, then loads either the intent's URL or the home URL built from the current user's uid.
 * When an order is placed, mainHandler calls startPayment, which passes the order string to
 * MobileSecurePayer. The payment result comes back on payHandler, which closes the progress dialog
 * opened here. The handler and client classes read this class's package-private fields directly.
 */
package com.eltanix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.ApiRequester;
import com.eltanix.payment.ActivitFactory;
import com.eltanix.payment.OrderFactory;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.MobileSecurePayer;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.ConfigUtil;

/**
 * 购买界面
 */
public class BuyServiceActivity extends BaseActivity{
	private LayoutInflater layoutInflater;
	public TextView msgCountView;
	private TextView titleView;
	private Button leftButton;
	Button rightButton;
	WebView webView;
	private View rootView;
	private String initialUrl;
	ProgressBar progressBar;
	private ProgressDialog progressDialog = null;
	/**
	 * Shared instance that builds the home request URL here and in the web view client.
	 */
	HttpWorkFactory urlBuilder;
	
	/**
	 * Copied from BaiheApplication.pendingOrderId by mainHandler when an order succeeds; reset to
	 * 0 when it fails.
	 */
	int pendingOrderId=0;

	ApiRequester orderManager;
	
	// -- 下单结果集
	String orderInfo;// 下单参数
	String resultMemo;// 支付结果集

    /**
     * rootView and urlBuilder must already be set, because the web view is found in rootView and
     * the script bridges are built from urlBuilder and mainHandler.
     */
    private void initWebView(){
        webView= (WebView) rootView.findViewById(R.id.view5_buy_webview);
		webView.getSettings().setJavaScriptEnabled(true);										
		// Page scripts reach these objects under the names orderFactory and activitfactory, and
		// both post back to mainHandler.
		webView.addJavascriptInterface(new OrderFactory(BuyServiceActivity.this, urlBuilder, mainHandler), "orderFactory");
		webView.addJavascriptInterface(new ActivitFactory( mainHandler,BuyServiceActivity.this), "activitfactory");
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setBlockNetworkImage(false);
		
		webView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认字符集
		webView.getSettings().setJavaScriptEnabled(true); // 支持JS
		webView.getSettings().setPluginsEnabled(true); // 支持插件
		webView.getSettings().setSupportMultipleWindows(true); // 支持多窗口
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(0);
        webView.getSettings().setSaveFormData(false); // save form data
        webView.getSettings().setSavePassword(false); // password 
        webView.getSettings().setDatabaseEnabled(true); // local data save
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName()  + "/databases/");
	}
	/**
	 * Field initializers run when the activity is constructed, so these handlers and clients
	 * already exist when onCreate calls initWebView.
	 */
	Handler mainHandler = new BuyServiceActivity$1(this);
	
	Handler payHandler = new BuyServiceActivity$2(this);
	
	private WebChromeClient chromeClient = new BuyServiceActivity$5(this);

	private WebViewClient viewClient = new BuyServiceActivity$6(this);

	/**
	 * Works whether or not a dialog is showing: the null check and the catch prevent failures, and
	 * clearing the field makes a second call do nothing.
	 */
	final void dismissProgress() {
		try {													// 防止progressDialog还没实例化就调用dismiss
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadHomeUrl() {
		// Adds the network type and the application's extra URL parameters to the home request URL
		// for the current user.
		webView.loadUrl(urlBuilder.buildRequestUrl(BaiheApplication.getCurrentUser().uid,"android") + "&networkStatus=" + CommonUtils.getNetworkType(this)+((BaiheApplication) getApplication()).getUrlParams());
	}

	// ---------------支付宝支付----------------b-------
	public final void startPayment(String orderInfo) {
		// A null order string shows a retry toast and does not start payment.
		if (null != orderInfo) {
			// orderInfo 形如 out_trade_no="..."&subject="..."&total_fee="..."
			int num_start=orderInfo.indexOf("out_trade_no")+14;
			int num_end=orderInfo.indexOf("subject")-2;
			String orderNum=orderInfo.substring(num_start, num_end);
			int totale_start=orderInfo.indexOf("total_fee")+11;
			int totale_end=orderInfo.indexOf("notify_url")-2;
			String price=orderInfo.substring(totale_start, totale_end);
			MobileSecurePayer msp = new MobileSecurePayer();
			try {
				// pay posts its result to payHandler with code 1. Only when it returns true is any
				// earlier dialog closed and the paying progress dialog shown. If the call throws,
				// the remote-call-failed toast is shown.
				if (msp.pay(orderInfo, payHandler, 1,
						BuyServiceActivity.this)) {
					// -- show dialog
					dismissProgress();
					progressDialog=BaseHelper.showProgress(this, null, "正在支付", false, true);
				}
			} catch (Exception ex) {
				Toast.makeText(BuyServiceActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(BuyServiceActivity.this, "未获取到订单信息，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	// ---------------支付宝支付----------------e-------

	// -------------------生命周期----------------------
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		super.onActivityResult(arg0, arg1, intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = getLayoutInflater();
		urlBuilder = HttpWorkFactory.getInstance();
		// The requester reports to mainHandler, which already exists because it is set by a field
		// initializer.
		orderManager = new ApiRequester(this, this.urlBuilder, mainHandler);
		rootView = (View) layoutInflater.inflate(R.layout.view5_home_buy, null);
		
		Intent intent = getIntent();
		initialUrl = intent.getStringExtra("url");
		setContentView(rootView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pv_view5_buy);
		
		// initWebView must run before loadHomeUrl, because it looks up webView in the inflated
		// rootView.
		initWebView();
		loadHomeUrl();

		// The top bar views are looked up only after setContentView, in the same rootView.
		rightButton = (Button) rootView.findViewById(R.id.topbarrightBtn);
		rightButton.setBackgroundResource(R.drawable.switch_common_right_shua);
		rightButton.setOnClickListener(new BuyServiceActivity$3(this));		
		msgCountView = (TextView) rootView.findViewById(R.id.topbar_msgcount);
		msgCountView.setVisibility(View.GONE);
		titleView = (TextView) rootView.findViewById(R.id.topbar_title);
		titleView.setText("购买");
		leftButton = (Button) rootView.findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(new BuyServiceActivity$4(this));
		
		ConfigUtil.update(new com.eltanix.entitypojo.AppConfig());
		
		// The intent's URL gets the same network type and extra parameters as the home URL and
		// replaces the page loaded above; without one, the home URL is loaded again.
		if (null != initialUrl) {
			String initUrl = initialUrl+ "&networkStatus=" + CommonUtils.getNetworkType(this)+((BaiheApplication) getApplication()).getUrlParams();
			if (webView!=null) {
				webView.loadUrl(initUrl);
			}else {
				initWebView();
				webView.loadUrl(initUrl);
			}
		} else { // -- 默认
			loadHomeUrl();
		}
	}
}
