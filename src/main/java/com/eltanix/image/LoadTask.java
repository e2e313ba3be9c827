/*
 * Worker for one ImageRequest on the pool. It checks that the view still wants the URL, tries the
 * disk cache file, and falls back to downloadBitmap. It then stores the result in the memory cache
 * and hands it to the listener through mainHandler, or to the view through DisplayTask on the
 * activity's UI thread.
 */
package com.eltanix.image;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

final class LoadTask implements Runnable {
    final ImageLoader loader;

    Bitmap bitmap = null;

    ImageRequest request;

    LoadTask(ImageLoader loader, ImageRequest request) {
        this.loader = loader;
        this.bitmap = null;
        this.request = request;
    }

    @Override
    public void run() {
        //判断该view是否已被用于显示其他图片
        if (loader.isViewReused(request)) {
            return;
        }
        //是否支持磁盘缓存，非"mounted"默认为false
        if (ImageLoader.diskCacheEnabled) {
            // The cache file is read only while the disk cache is enabled. If decoding gives null,
            // the image is downloaded.
            File f = loader.diskCache.getFile(request.url);
            if (f.exists()) {
            	bitmap = ImageLoader.decodeFile(f);
            }
        }

        if (null == bitmap) {
            bitmap = loader.downloadBitmap(request);
        }
        // Stored even when the view has moved on, so a later request for this URL can hit memory.
        // A null result is passed along too.
        loader.memoryCache.putBitmap(request.url,bitmap);
        if (loader.isViewReused(request)) {
            return;
        }
        if (null != request.listener) {
            // A null result with attempts left triggers one more download; either way the
            // listener then hears the outcome.
            if (--request.retryCount > 0 && null == bitmap) {
                bitmap = loader.downloadBitmap(request);
            }
            loader.mainHandler.post(new LoadTaskCallback(this));
        } else {
            // Without a listener, the view's context must be an Activity, since the context is
            // cast to reach runOnUiThread.
            DisplayTask display = new DisplayTask(loader, bitmap, request);
            ((Activity)request.view.getContext()).runOnUiThread(display);
        }
    }
}
