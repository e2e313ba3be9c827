package com.eltanix.fragment;

import android.webkit.WebView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;

/**
 * The side menu's app recommendations page (menu item 8): the site's page of recommended apps
 * (appYH.php) for the member.
 */
public class AppRecommendFragment extends BaiheWebViewFragment {

	public static final String TAG = AppRecommendFragment.class.getSimpleName();

	@Override
	public void setupTitle(TextView titleView) {
		titleView.setText("应用推荐");
	}

	@Override
	public void onRightButtonClick() {
		onLoadData(webView);
	}

	@Override
	public void onLoadData(WebView webView) {
		// The URL api.ApiClient.getAppYhUrl builds (that class is not visible here).
		webView.loadUrl(AppConfig.appBaseUrl + "appYH.php?uid=" + BaiheApplication.getCurrentUser().getUid()
				+ "&channel=android");
	}

	@Override
	public void onDefaultLoad(WebView webView) {
		onLoadData(webView);
	}

	/** The page needs no JavaScript bridge. */
	@Override
	public void onPreSettings(WebView webView) {
	}

	/** The page keeps no local storage of its own. */
	@Override
	public void onPostSettings(WebView webView) {
	}
}
