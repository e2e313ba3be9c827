/*
 * Drives the fragment's WebView page events: the progress bar shows while a page loads and hides
 * when it finishes. The right button switches between refresh and back drawables depending on
 * whether the URL is the user's signed home URL. Link clicks are loaded inside the same WebView.
 */
package com.eltanix.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;

final class ActivFragment$3 extends WebViewClient {
	
	ActivFragment$3(ActivFragment acti) {
		super();
		fragment = acti;
	}
	
	final ActivFragment fragment;

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.progressBar.setVisibility(View.GONE);
		// The signed URL is rebuilt from the current user's uid on every call, so it follows a
		// change of user.
		if (url.contains(fragment.urlBuilder.buildSignedUrl(BaiheApplication.getCurrentUser()
				.uid, "android"))) {
			if (fragment.rightButton != null) {
				fragment.rightButton
						.setBackgroundResource(R.drawable.switch_common_right_shua);
			}
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any URL that differs from the signed home URL takes this branch, so the later checks
		// only see that exact URL.
		if (!url.equals(fragment.urlBuilder.buildSignedUrl(BaiheApplication.getCurrentUser()
				.uid, "android"))) {
			fragment.rightButton.setBackgroundResource(R.drawable.common_web_goback);
		} else if (url.contains(AppConfig.pagesBaseUrl)) {
			fragment.webView
					.loadUrl(fragment.urlBuilder.buildSignedUrl(BaiheApplication.getCurrentUser()
							.uid, "android"));
		} else if (url
				.contains(AppConfig.pagesBaseUrl + "newcharge.php?action=buy_ok")) {
			fragment.payHandler.sendEmptyMessage(101);
		}
		// Loading the URL here and returning true keeps every navigation inside this WebView
		// rather than an external browser.
		view.loadUrl(url);
		return true;
	}
}
