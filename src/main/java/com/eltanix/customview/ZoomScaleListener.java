/*
 * Turns pinch steps from a ScaleGestureDetector into ZoomableImageView.zoomAt calls about the
 * pinch focus point. Each new scale is bounded to between 1 and getMaxScale().
 */
package com.eltanix.customview;

import android.view.ScaleGestureDetector;

final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomableImageView view;

    ZoomScaleListener(ZoomableImageView view) {
        super();
        this.view = view;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        if (detector == null || !detector.isInProgress())
            return false;
        try {
            // 根据缩放手势，调整缩放
            float mCurrent = view.getScale();
            float mDelta = detector.getScaleFactor();
            float mTarget = Math.min(view.getMaxScale(), Math.max(mCurrent * mDelta, 1f));

            // 根据缩放确定缩放中心
            float resetX = detector.getFocusX();
            float resetY = detector.getFocusY();
            view.zoomAt(mTarget, resetX, resetY);

            // 重绘图片
            view.invalidate();

            // Returning true makes the detector treat the step as handled and restart its factor.
            // Each getScaleFactor is therefore relative to the previous step, which matches
            // multiplying it by the current scale.
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false; // indicate event was not handled
    }
}
