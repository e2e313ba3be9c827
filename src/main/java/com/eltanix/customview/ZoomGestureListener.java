/*
 * Turns taps, drags and flings on a ZoomableImageView into zoom and pan calls. A double tap
 * toggles between the minimum scale and three times it. A drag pans only when zoomed past the
 * minimum, and a fast fling starts the view's eased slide. Drags and flings are ignored during a
 * pinch or with more than one pointer down.
 */
package com.eltanix.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomableImageView view;

    ZoomGestureListener(ZoomableImageView view) {
        super();
        this.view = view;
    }

    public final boolean onDoubleTap(MotionEvent e) {
        if (view.getScale() > view.getMinScale()) {
            view.zoomTo(view.getMinScale());
        } else {
            // Zooming in animates about the tap point so the touched spot stays under the finger;
            // the reset above is immediate and centred.
            view.animateZoomTo(view.getMinScale() * 3f, e.getX(), e.getY());
        }
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        boolean result = false;
        if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1))
            return false;
        if (view.scaleDetector.isInProgress())
            return false;
        // A null e1 or e2 throws in the subtraction below; the catch skips the fling and still
        // reaches the superclass call.
        try {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {

                view.startFling(diffX / 2, diffY / 2);
                view.invalidate();
            }
        } catch (NullPointerException e) {
        }
        result = super.onFling(e1, e2, velocityX, velocityY);
        return result;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1))
            return false;
        if (view.scaleDetector != null && view.scaleDetector.isInProgress())
            return false;
        if (view.getScale() > view.getMinScale()) {
            view.removeCallbacks(view.animationRunnable); // 取消动画
            // center afterwards closes any gap the pan opened between the image and the view
            // edges.
            view.translateBy(-distanceX, -distanceY);
            view.center();
        }
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.view.singleTapListener != null) {
            view.singleTapListener.onSingleTap();
            return false;
        } else {
            return super.onSingleTapConfirmed(e);
        }
    }

}
