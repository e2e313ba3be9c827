/*
 * Stops and hides the owning RegisterForm's loading indicator when its WebView either finishes a
 * page or reports an error, then defers to the default WebViewClient behaviour.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading indicator once the page has finished loading or failed.
 */
final class LoadingWebViewClient extends WebViewClient {
    private RegisterForm owner;

    LoadingWebViewClient(RegisterForm instance) {
    	owner = instance;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

       // clearAnimation is only called when an animation is attached. GONE also frees the
       // indicator's layout space, unlike INVISIBLE.
       Animation animation= owner.loadingIcon.getAnimation();
       if(animation != null){
    	   owner.loadingIcon.clearAnimation();
       }
       owner.loadingIcon.setVisibility(View.GONE);

       super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        
        // This is the same teardown as in onPageFinished, so the indicator disappears even when
        // the page never loads.
        Animation animation= owner.loadingIcon.getAnimation();
        if(animation != null){
     	   owner.loadingIcon.clearAnimation();
        }
        owner.loadingIcon.setVisibility(View.GONE);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
