/*
 * Chrome client for the buy page's web view. Every override only calls the default WebChromeClient
 * behaviour, so window, timeout, progress and custom-view events are handled as if no client had
 * been set.
 */
package com.eltanix.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BuyServiceActivity$5 extends WebChromeClient
{

    final BuyServiceActivity activity;

    BuyServiceActivity$5(BuyServiceActivity buyserviceactivity)
    {
        activity = buyserviceactivity;
    }
 
    @Override
    public final void onCloseWindow(WebView webview)
    {
        super.onCloseWindow(webview);
    }

    @Override
    public final boolean onCreateWindow(WebView webview, boolean flag, boolean flag1, Message message)
    {
        // The default returns false, so no new window is created here, even though the activity
        // turns on multiple-window support.
        return super.onCreateWindow(webview, flag, flag1, message);
    }

    @Override
    public final boolean onJsTimeout()
    {
        return super.onJsTimeout();
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        super.onProgressChanged(webview, i);
    }

    @Override
    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback)
    {
        super.onShowCustomView(view, customviewcallback);
    }
}
