/*
 * Shows a web page in the inherited web view for the current user. The right button and onLoadData
 * reload the same query URL built from the user's uid, and the default load adds the network type.
 * onPreSettings registers a JavaScript bridge and onPostSettings puts the web database under the
 * app's data directory.
 */
package com.eltanix.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.payment.LoveMeetFactory;
import com.eltanix.util.CommonUtils;

/**
 * 见见页
 */
public class LoveMeetFragment extends BaiheWebViewFragment {

    /**
     * Equals the simple class name, which MenuFragment uses as both the menu key and the
     * fragment-manager tag.
     */
    public static final String TAG = LoveMeetFragment.class.getSimpleName();

    @Override
    public final void setupTitle(final TextView titleTextView) {
        titleTextView.setText("见见");
    }

    @Override
    public final void onRightButtonClick() {
        onLoadData(webView);
    }

    @Override
    public final void onLoadData(final WebView webView) {
        webView.loadUrl(this.urlBuilder.buildQueryUrl(BaiheApplication.getCurrentUser().getUid(), "android"));
    }

    @Override
    public final void onDefaultLoad(final WebView webView) {
        webView.loadUrl(this.urlBuilder.buildQueryUrl(BaiheApplication.getCurrentUser().getUid(), "android") 
                + "&networkStatus=" + CommonUtils.getNetworkType(this.activity));
    }

    @Override
    public final void onPreSettings(final WebView webView) {
        // The page's scripts reach the bridge under the name loveMeetFactory, so renaming it
        // breaks those calls.
        webView.addJavascriptInterface(new LoveMeetFactory(this.handler, this.activity), "loveMeetFactory");
    }

    @Override
    public final void onPostSettings(final WebView webView) {
        @SuppressWarnings("deprecation")
        final WebSettings settings = webView.getSettings();
        settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/love_meet");
    }
}
