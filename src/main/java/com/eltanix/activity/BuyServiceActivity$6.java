/*
 * Web view client that shows the loading bar while a page loads and hides it when the page
 * finishes or fails; 0 and 8 are View.VISIBLE and View.GONE. It also switches the right button's
 * icon: refresh on the user's home request URL, go-back elsewhere. Every link opens in the same
 * web view.
 */
package com.eltanix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;

final class BuyServiceActivity$6 extends WebViewClient
{

    final BuyServiceActivity activity;

    BuyServiceActivity$6(BuyServiceActivity buyserviceactivity)
    {
        activity = buyserviceactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.progressBar.setVisibility(8);
        // The home URL is rebuilt from the current user's uid on each call, and only an exact
        // match restores the refresh icon.
        if(s.equals(activity.urlBuilder.buildRequestUrl(BaiheApplication.getCurrentUser().uid, "android")))
            activity.rightButton.setBackgroundResource(R.drawable.switch_common_right_shua);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        activity.progressBar.setVisibility(0);
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        super.onReceivedError(webview, i, s, s1);
        activity.progressBar.setVisibility(8);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // A home-URL match may reload the page or post message 101 to mainHandler, which then
        // checks the payment result.
        if(s.equals(activity.urlBuilder.buildRequestUrl(BaiheApplication.getCurrentUser().uid, "android")))
        {
            if(s.contains(AppConfig.pagesBaseUrl))
                activity.webView.loadUrl(activity.urlBuilder.buildRequestUrl(BaiheApplication.getCurrentUser().uid, "android"));
            else
            if(s.contains(AppConfig.pagesBaseUrl + "newcharge.php?action=buy_ok"))
                activity.mainHandler.sendEmptyMessage(101);
        } else
        {
            activity.rightButton.setBackgroundResource(R.drawable.common_web_goback);
        }
        // Returning true after loading the URL here keeps all navigation inside this web view.
        webview.loadUrl(s);
        return true;
    }
}
