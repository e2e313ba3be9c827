/*
 * Carries one load through the pool: the URL that keys both caches, the view that isViewReused
 * checks, an optional listener, and the options read by downloadBitmap and LoadTask.
 */
package com.eltanix.image;

import android.view.View;
import android.widget.ImageView;

final class ImageRequest {
    final ImageLoader loader;

    public String url;

    public View view;

    public ImageLoadListener listener;

    public boolean saveToDisk = true;

    public boolean reportProgress = false;

    /**
     * LoadTask decrements this once, so any value of 2 or more allows exactly one retry, and 1
     * allows none.
     */
    public int retryCount = 1;

    public ImageRequest(ImageLoader loader,String url, View view, ImageLoadListener listener,
            boolean saveToDisk, boolean reportProgress, int retryCount) {
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.listener = listener;
        this.saveToDisk = saveToDisk;
        this.reportProgress = reportProgress;
        this.retryCount = retryCount;
    }

    /**
     * The short form keeps the field defaults: disk saving on, no progress, no listener.
     */
    public ImageRequest(ImageLoader loader,String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.view = imageView;
    }
}
