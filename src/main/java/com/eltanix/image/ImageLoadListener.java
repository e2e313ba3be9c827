package com.eltanix.image;

import android.graphics.Bitmap;

/**
 * Told how an image load goes: it starts, makes progress, succeeds with the bitmap or fails.
 * onStart and cache-hit onSuccess run on the calling thread; the other calls arrive through the
 * main handler.
 *
 * <p>Listeners name the calls in several ways, so each call passes on to the next name: onStart
 * to onLoadStart to onLoadStarted, and onSuccess to onLoadComplete to onLoaded to
 * onBitmapLoaded. A listener overrides the name it uses; the rest do nothing.
 */
public abstract class ImageLoadListener {

	public void onStart() {
		onLoadStart();
	}

	public void onLoadStart() {
		onLoadStarted();
	}

	public void onLoadStarted() {
	}

	public void onProgress(int progress, int total) {
	}

	public void onSuccess(Bitmap bm) {
		onLoadComplete(bm);
	}

	public void onLoadComplete(Bitmap bm) {
		onLoaded(bm);
	}

	public void onLoaded(Bitmap bm) {
		onBitmapLoaded(bm);
	}

	public void onBitmapLoaded(Bitmap bm) {
	}

	/** The image could not be loaded. */
	public void onLoadFailed() {
	}
}
