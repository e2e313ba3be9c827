package com.eltanix.image;

import android.graphics.Bitmap;

/**
 * onStart and cache-hit onSuccess run on the calling thread; the other calls arrive through the
 * main handler.
 */
public interface ImageLoadListener {
        public void onStart();

        public void onProgress(int progress, int total);

        public void onSuccess(Bitmap bm);
    }
