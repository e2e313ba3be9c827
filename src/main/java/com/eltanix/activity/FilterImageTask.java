/*
 * Runs an optional ImageFilter over ImageFilterActivity's bitmap off the UI thread, with the
 * activity's progress bar shown while it works. The background step wraps activity.bitmap in an
 * ImageHolder, then applies and commits the filter, and returns the holder's result; any exception
 * makes it return null. On the UI thread a non-null result is stored in the static
 * ImageFilterActivity.currentBitmap and shown in the image view, and the progress bar is hidden
 * either way.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.eltanix.filter.ImageHolder;
import com.eltanix.imagefilter.ImageFilter;

public final class FilterImageTask extends AsyncTask {
    final ImageFilterActivity  activity;
    private Activity           hostActivity = null;

    private ImageFilter        filter;

    public FilterImageTask(ImageFilterActivity activity, Activity hostActivity, ImageFilter filter) {
        this.activity = activity;
        this.filter = filter;
        this.hostActivity = hostActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Object doInBackground(Object... arg) {

        return this.processBitmap();
    }

    private Bitmap processBitmap() {
        ImageHolder holder = null;
        try {
            holder = new ImageHolder(activity.bitmap);
            // With a null filter nothing is applied or committed, so the bitmap returned is
            // whatever the ImageHolder constructor put in result.
            if (this.filter != null) {
                holder = this.filter.apply(holder);
                holder.commit();
            }

            return holder.result;
        } catch (final Exception localException) {
            if (holder != null && holder.result.isRecycled()) {
                holder.result.recycle();
                holder.result = null;
                System.gc();
            }
            return null;
        } finally {
            if (holder != null && holder.source.isRecycled()) {
                holder.source.recycle();
                holder.source = null;
                System.gc();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap b = (Bitmap) result;
        // A null bitmap from the failure path leaves the displayed image and currentBitmap as they
        // were.
        if (b != null) {

            super.onPostExecute(b);
            ImageFilterActivity.currentBitmap = b;
            activity.imageView.setImageBitmap(b);
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
