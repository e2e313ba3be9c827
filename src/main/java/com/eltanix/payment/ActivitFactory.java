package com.eltanix.payment;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge "activitfactory" of the welfare, help and buy pages: their offers of partner
 * apps are downloaded and installed like the love-meet page's ({@link LoveMeetFactory}); the
 * welfare screen's PackageAddedReceiver then reports the install.
 */
public class ActivitFactory {

	private final Handler handler;
	private final Activity activity;

	public ActivitFactory(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	/** Downloads the app at url as "name.apk" and installs it. */
	@JavascriptInterface
	public void downloadSoftForUrl(String name, String url) {
		new LoveMeetFactory(handler, activity).downloadSoftForUrl(name, url);
	}
}
