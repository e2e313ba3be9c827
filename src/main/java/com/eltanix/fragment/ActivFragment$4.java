/*
 * Chrome client for the fragment's WebView whose overrides each hand straight to WebChromeClient,
 * so windows, timeouts, progress and custom views keep the platform's default behaviour.
 * ActivFragment installs it through bindChromeClient.
 */
package com.eltanix.fragment;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActivFragment$4 extends WebChromeClient {
	ActivFragment$4(ActivFragment acti) {
		super();
		fragment = acti;
	}
	
	final ActivFragment fragment;

	@Override
	public final void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public final boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		// Returning the inherited result leaves new-window requests unhandled, so no popup WebView
		// is created.
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public final boolean onJsTimeout() {
		return super.onJsTimeout();
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
	
}
