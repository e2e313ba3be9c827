/*
 * Runs real-name verification in an embedded web page and reports the outcome to the caller
 * through the activity result. At startup the stored login cookies are copied into the WebView
 * cookie store for the verification URL, and then the page loads behind a progress dialog. The
 * WebView client watches every navigation: a URL that contains "submit&result" ends the screen
 * with a success or failure result, and any other URL loads in the same view. Network, SSL and
 * script-timeout problems are shown as toasts, and some of them close the screen.
 */
package com.eltanix.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;

import org.apache.http.cookie.Cookie;

public class RealNameActivity extends BaseActivity {

	/**
	 * Both the first load and the refresh button load this URL. It is also the URL the session
	 * cookies are registered under.
	 */
	static final String realNameUrl =AppConfig.apiBaseUrl + "index.php?act=getRealName";
	private WebView webView;
	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	private String uid;
	Button webBackButton;
	ProgressDialog loadingDialog;

	/**
	 * Does nothing until `webView` is assigned in `onCreate`. Each call shows a new progress
	 * dialog and stores it in `loadingDialog`, and `onPageFinished` later dismisses whatever
	 * dialog that field holds.
	 */
	public final void loadPage(String link) {
		if (webView != null) {
			webView.loadUrl(link);
			loadingDialog = ProgressDialog.show(RealNameActivity.this, null,
					"页面加载中，请稍后..");
			webView.reload();
		}
	}

	/**
	 * 认证未成功时写入Intent的结果键：2，注册性别与认证性别不符，3，身份信息已被认证过，4，其他错误，5，认证信息已提交等待结果
	 */
	public static String resultExtraKey = "realname_result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before `setContentView`; Android throws if the title feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_realname);

		uid = BaiheApplication.getCurrentUser().getUid();
		// Uses the same view id as `leftButton`, so both fields refer to one button.
		webBackButton = (Button) findViewById(R.id.topbarleftBtn);
		// Runs before the cookie loop below, which reads the cookies through
		// `AppConfig.getCookies()`.
		AppConfig.getInstance().loadCookies();

		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("实名认证");
		leftButton = (Button) findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard(RealNameActivity.this);
				finish();
			}
		});

		rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setBackgroundResource(R.drawable.switch_common_right_shua);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadPage(realNameUrl);
			}
		});

		webView = (WebView) findViewById(R.id.real_name_webview);
		webView.requestFocus(View.FOCUS_DOWN);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 启用支持javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportMultipleWindows(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// 把登录会话的cookie同步给WebView
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Each cookie is written as "name=value; domain=d" for `realNameUrl`. For example, a
		// cookie named s with value x and domain d becomes "s=x; domain=d". The sync and the first
		// `loadPage` come after this loop, so the first request carries the logged-in session.
		for (Cookie cookie : AppConfig.getCookies()) {
			cookieManager.setCookie(realNameUrl, cookie.getName() + "=" + cookie.getValue()
					+ "; domain=" + cookie.getDomain());
		}
		CookieSyncManager.getInstance().sync();
		loadPage(realNameUrl);
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Handles the result callback. "result=1" is success; "result=2" to "result=5" are the
			// failure codes described on `resultExtraKey`.
			if (url.contains("submit&result")) {
				if (url.contains("result=1")) {
					Toast.makeText(RealNameActivity.this, "认证成功", Toast.LENGTH_LONG).show();
					// Sets the real-name flag to "1" on both the current user and the cached
					// profile, if one is cached, so other screens see the new state without
					// reloading.
					BaiheApplication.getCurrentUser()
							.setIsRealname("1");
					if (BaiheApplication.profileCache.getProfile() != null) {
						BaiheApplication.profileCache.getProfile().getBase().setIsRealname(
										"1");
					}
					// `RESULT_OK` is set only when the launch intent has a "tag" extra. Without
					// it, the screen closes with the default cancelled result.
					if (getIntent().getStringExtra("tag") != null) {
						RealNameActivity.this.setResult(RESULT_OK);
						RealNameActivity.this.finish();
					} else
					RealNameActivity.this.finish();
				} else {
					if (url.contains("result=2")) {
						Toast.makeText(RealNameActivity.this,
								"注册性别与认证性别不符", Toast.LENGTH_LONG).show();
						// The code is written into this activity's own launch intent, which is
						// then returned as the result data. For example, "result=3" reaches the
						// caller as `RESULT_CANCELED` with `realname_result` set to 3.
						RealNameActivity.this.getIntent().putExtra(resultExtraKey, 2);
					} else if (url.contains("result=3")) {
						Toast.makeText(RealNameActivity.this,
								"该身份信息已经被认证过", Toast.LENGTH_LONG).show();
						RealNameActivity.this.getIntent().putExtra(resultExtraKey, 3);
					} else if (url.contains("result=4")) {
						Toast.makeText(RealNameActivity.this, "其他错误",
								Toast.LENGTH_LONG).show();
						RealNameActivity.this.getIntent().putExtra(resultExtraKey, 4);
					} else if (url.contains("result=5")) {
						Toast.makeText(RealNameActivity.this, "您的认证信息已提交，请您等待认证结果",
								Toast.LENGTH_LONG).show();
						RealNameActivity.this.getIntent().putExtra(resultExtraKey, 5);
					}
					// Any callback other than success ends here as cancelled. A result value
					// outside 2 to 5 returns the intent without the `realname_result` key.
					RealNameActivity.this.setResult(RESULT_CANCELED,RealNameActivity.this.getIntent());
					RealNameActivity.this.finish();
				}
			} else {
				if (url.contains("action=szx") || url.contains("checkMobile")
						|| url.contains("buy_sjbh")) {
					webBackButton.setBackgroundResource(R.drawable.switch_go_back);
				}
				// Other navigations stay inside this WebView. Returning true stops the system from
				// opening a browser for them.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the dialog opened by the latest `loadPage`. The first `loadPage` in
			// `onCreate` runs before any page can finish, so the field is set by the time this
			// runs.
			loadingDialog.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// These are WebViewClient error constants: host lookup (-2), connect (-6), bad URL
			// (-12), unsupported scheme (-10) and file (-13). Only these close the screen; other
			// errors are passed to the default handling and nothing else happens.
			if (errorCode == -2 || errorCode == -6 || errorCode == -12
					|| errorCode == -10 || errorCode == -13) {
				Toast.makeText(RealNameActivity.this, "国政通暂时无法使用,请稍后重试",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The default `WebViewClient` implementation cancels the handler, so the page with the
			// certificate error does not load. The switch below only decides whether a toast is
			// shown.
			super.onReceivedSslError(view, handler, error);
			// Each listed case shows the same short toast. Any other error code shows nothing.
			switch (error.getPrimaryError()) {
			case SslError.SSL_EXPIRED:
				Toast.makeText(RealNameActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
				break;
			case SslError.SSL_IDMISMATCH:
				Toast.makeText(RealNameActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show(); // 证书的host名称不匹配
				break;
			case SslError.SSL_NOTYETVALID:
				Toast.makeText(RealNameActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show(); // 证书尚未生效
				break;
			case SslError.SSL_UNTRUSTED: // 证书的权威机构不受信任的
				Toast.makeText(RealNameActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(RealNameActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		@Override
		public boolean onJsTimeout() {
			// Shows a toast and closes the screen, then returns the default answer to the timeout
			// query.
			Toast.makeText(RealNameActivity.this, "服务器异常", Toast.LENGTH_SHORT)
					.show();
			finish();
			return super.onJsTimeout();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history. It closes the screen only when there
		// is no earlier page, and hides the keyboard in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtils.hideKeyboard(RealNameActivity.this);
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
