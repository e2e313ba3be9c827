/*
 * Shows a web sign-in page under a custom title bar with a back button, and watches each page load
 * for a URL that carries access_token=. onCreate reads the serializable "oauth" extra into
 * oauthToken, loads the URL a static helper builds from it, and installs a WebViewClient. When a
 * loading URL contains the marker, the text from the marker onward is passed to a helper together
 * with oauthToken. oauthToken is then returned as result code 2 and also sent as a local broadcast
 * under TencentLoginManager.ACTION_QQ_AUTH, after which the WebView is destroyed and the activity
 * finishes.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.task.TencentLoginManager;

public class TellQQActivity extends BaseActivity implements View.OnClickListener {

	private String tag = "TellQQActivity";
	private Button leftButton;
	private String fromPage, oid, loveType;
	private Intent intent;
	private SharedPreferences preferences;
	ProgressBar progressBar;
	private WebView webView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_qq_layout);
		// 加载自定义标题
		RelativeLayout titleRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.share_qq_title);
		Button rightButton = (Button) titleRelativeLayout
				.findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		leftButton = (Button) titleRelativeLayout
				.findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);

		TextView tx = (TextView) titleRelativeLayout
				.findViewById(R.id.topbar_title);
		tx.setText(this.getResources().getString(R.string.share_qq_title));

		preferences = AppConfig.getPreferences();
		intent = getIntent();
		oid = intent.getStringExtra("OID");
		fromPage = intent.getStringExtra("fromPage");
		loveType = intent.getStringExtra("lovetype");

		progressBar = (ProgressBar) findViewById(R.id.web_loading_progress);
		// 初始化webview
		webView = (WebView) this.findViewById(R.id.share_webview);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		webView.requestFocus();

		// getExtras() is used without a check, so this screen must be started with an "oauth"
		// extra.
		oauthToken = (com.tencent.weibo.f.a) getIntent().getExtras().getSerializable(
				"oauth");
		String url = com.tencent.weibo.f.b.a(oauthToken);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after any page finishes loading, including redirects, so the bar hides
				// after the first completed page.
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Checked when a page starts loading, so the flow ends as soon as the redirect
				// begins. For example, ...?x=1&access_token=abc&y=2 passes on
				// "access_token=abc&y=2".
				if (url.indexOf("access_token=") != -1) {
					String param = url.substring(url.indexOf("access_token="));
					com.tencent.weibo.f.b.a(param, oauthToken);
					Intent intent = new Intent();
					intent.putExtra("oauth", oauthToken);
					// The result serves callers that used startActivityForResult, and the
					// broadcast reaches listeners that did not; both carry the same oauthToken.
					setResult(2, intent);
					LocalBroadcastManager.getInstance(TellQQActivity.this).sendBroadcast(new Intent(TencentLoginManager.ACTION_QQ_AUTH).putExtra("oauth", oauthToken));
					view.destroyDrawingCache();
					view.destroy();
					finish();
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});

	}

	com.tencent.weibo.f.a oauthToken;

}
