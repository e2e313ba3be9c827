/*
 * Shows an HTML string passed in the starting intent inside a WebView with zoom and JavaScript
 * enabled. The activity closes itself if no string arrives. XitongWebProgressClient drives
 * progressBar from the page's load progress, which is why that field is package-private. Leaving
 * by the title back button, or by the back key once the WebView has no history left, calls
 * sendViewChange with 2 before finishing.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.FileStorage;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

public class MsgXitongWebActivity extends BaseActivity implements View.OnClickListener {
    private Button leftButton;
    private Button rightButton;
    private WebView webView;
    private String logTag = "MsgXitongWebActivity";
    private ProgressBar htmlProgressBar;
	private String htmlStr;
	private FileStorage storage;
	private Intent intent;

	ProgressBar progressBar;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbarleftBtn:
			CommonUtils.sendViewChange(this, 2);
            finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_xitong_webview);
		RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.msg_xitong_webview_title);
		rightButton = (Button) title_layout.findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		leftButton = (Button) title_layout.findViewById(R.id.topbarleftBtn);
		leftButton.setBackgroundResource(R.drawable.switch_go_back);
		leftButton.setOnClickListener(this);
		TextView middleView = (TextView) title_layout.findViewById(R.id.topbar_title);
		middleView.setText("系统消息");
		AppConfig.getInstance();
		// The storage reference is fetched from AppConfig after getInstance.
		storage = AppConfig.getStorage();
		
		progressBar = (ProgressBar) findViewById(R.id.msg_webview_progress);
		htmlProgressBar = (ProgressBar) findViewById(R.id.msg_html_progress);
		
		webView = (WebView) findViewById(R.id.msg_xitong_webview);
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setUseWideViewPort(true);
		// Sets UTF-8 as the default text encoding.
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new XitongWebProgressClient(this));
		
		webView.requestFocus();
		intent = getIntent();
		// If the htmlStr extra is absent, htmlStr stays null and the empty check below closes the
		// activity.
		if(intent!=null){
			if(intent.hasExtra("htmlStr")){
				htmlStr = intent.getStringExtra("htmlStr");
			}
			}else{
				finish();
			}
			if(StringUtils.isEmpty(htmlStr)){
				finish();
			}else{
				// The markup is loaded directly, not from a URL, as UTF-8 text/html.
				webView.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", "");
			}
	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are always consumed; any other key goes to the default handling, which sets
		// the returned value.
		boolean result = true;
		// Back first walks the WebView history, and only closes the screen when there is no
		// earlier page.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();// 返回上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtils.sendViewChange(this, 2);
            finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
        return result;
    }
}
