/*
 * Loads the app FAQ page into the shared WebView and exposes an ActivitFactory to its JavaScript.
 */
package com.eltanix.fragment;

import android.webkit.WebView;
import android.widget.TextView;

import com.eltanix.payment.ActivitFactory;

import org.apache.http.HttpException;

public class HelpFragment extends BaiheWebViewFragment {
	public static final String TAG = HelpFragment.class.getSimpleName();

	@Override
	public void setupTitle(TextView titleView) {
		titleView.setText("帮助");
	}

	@Override
	public void onRightButtonClick() {
		// The right button only reloads the FAQ page, and there is no back navigation.
		onLoadData(webView);
	}

	@Override
	public void onLoadData(WebView webView) {
		webView.loadUrl(faqUrl());
	}

	@Override
	public void onDefaultLoad(WebView webView) {
		webView.loadUrl(faqUrl());
	}

	/** The help page (appFaq.php); the URL is built, not requested, so a request error is unexpected. */
	private String faqUrl() {
		try {
			return urlBuilder.getAppFaqUrl();
		} catch (HttpException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onPreSettings(WebView webView) {
		webView.addJavascriptInterface(new ActivitFactory(handler, activity),
				"activitfactory");
	}
	
	@Override
	public void onPostSettings(WebView webView) {
		// Unlike the purchase page, storage goes into a "databases/act" subpath of the app's data
		// directory.
		webView.getSettings().setDatabasePath(
				"/data/data/"+webView.getContext().getPackageName()
						+ "/databases/act");
	}
}
