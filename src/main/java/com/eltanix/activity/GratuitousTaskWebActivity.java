package com.eltanix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;

/**
 * The web page of a reward task that is done on the web (extras "url" and "name"), opened from
 * the task's detail screen; links stay inside the page.
 */
public class GratuitousTaskWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gratuitous_task_web);
		((TextView) findViewById(R.id.topbar_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.topbarleftBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_gratuitous_task);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
