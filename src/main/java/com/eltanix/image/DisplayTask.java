/*
 * Runnable that LoadTask sends to the activity's UI thread to place a loaded bitmap into the
 * request's view.
 */
package com.eltanix.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class DisplayTask implements Runnable {
    final ImageLoader loader;

    Bitmap bitmap;

    ImageRequest request;

    public DisplayTask(ImageLoader loader, Bitmap bitmap,
            ImageRequest request) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    public void run() {
        // Does nothing if the view has since been bound to another URL, so a slow load cannot
        // overwrite a newer image. A null bitmap or a view that is not an ImageView also leaves
        // the view unchanged.
        if (loader.isViewReused(request)) {
            return;
        }
        if (null != bitmap) {
            if (request.view instanceof ImageView) {
                ((ImageView) request.view).setImageBitmap(bitmap);
            }
        }
    }
}
