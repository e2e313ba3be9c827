package com.ralsalia.hz.unionpay.plugin.utils;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image (the captcha the payment server draws for a session) as a Drawable. Called off
 * the main thread; null when it cannot be had.
 */
public final class ImageDownloader {

	private ImageDownloader() {
	}

	public static Drawable downloadDrawable(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			try {
				InputStream in = connection.getInputStream();
				Drawable drawable = Drawable.createFromStream(in, "validateCode");
				in.close();
				return drawable;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
