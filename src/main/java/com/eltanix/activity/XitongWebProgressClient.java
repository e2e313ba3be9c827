/*
 * Mirrors WebView load progress (0 to 100) into the activity's progressBar. The bar shows while a
 * page loads and hides once progress reaches 100.
 */
package com.eltanix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class XitongWebProgressClient extends WebChromeClient {
	
	final MsgXitongWebActivity activity;

	XitongWebProgressClient(MsgXitongWebActivity msgXitongWebActivity) {
		activity = msgXitongWebActivity;
	}

	public final void onProgressChanged(WebView view, int progress) {
			if (progress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(progress);
	}
}
