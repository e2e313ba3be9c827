/*
 * Routes one-finger gestures on a CropImageView either to its crop highlight or to the image.
 * onDown hit-tests the touch against the highlight's rectangle. On an edge or interior hit, it
 * stores the highlight in view.pendingHighlight and the drag mode in view.touchMode. onScroll then
 * drags that highlight, and otherwise hands the scroll distances to the view's a method. Taps and
 * double taps clear pendingHighlight, and onFling does nothing while it is set.
 */
package com.eltanix.customview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CropImageView view;

    CropGestureListener(CropImageView view) {
        super();
        this.view = view;
    }

    public final boolean onDoubleTap(MotionEvent e) {
        if (view.doubleTapEnabled) {
            view.pendingHighlight = null;
            // 还原或放大至合适图片尺寸
            float mCurrent = view.h();
            float mNext = view.b(mCurrent, view.getMaxZoom());
            // Whatever b returns is clamped to between 1 and getMaxZoom() before it becomes both
            // currentScale and the animation target.
            float mTarget = Math.min(view.getMaxZoom(), Math.max(mNext, 1f));
            view.currentScale = mTarget;
            CropImageView.animateZoom(view, mTarget, e.getX(), e.getY());
            view.invalidate();
        }
        return super.onDoubleTap(e);
    }

    public final boolean onDown(MotionEvent e) {
        view.pendingHighlight = null;
        // 获取当前选区
        CropHighlighter highlight = view.highlightView;
        if (highlight != null) {
            // 拖动模式：1 无，2 左边，4 右边，8 上边，16 下边，32 整体移动
            int mode = 1;
            final float edge = 30.0F;
            float x = e.getX();
            float y = e.getY();
            Rect r = highlight.updateCropRect(false);
            // The slack on the other axis lets an edge hit count slightly beyond the rectangle's
            // corners.
            boolean xInRect = x >= (float)r.left - edge && x < (float)r.right + edge;
            boolean yInRect = y >= (float)r.top - edge && y < (float)r.bottom + edge;
            // 判断触点靠近的边
            if (Math.abs(r.left - x) < edge && yInRect)
                mode = mode | 2;
            if (Math.abs(r.right - x) < edge && yInRect)
                mode = mode | 4;
            if (Math.abs(r.top - y) < edge && xInRect)
                mode = mode | 8;
            if (Math.abs(r.bottom - y) < edge && xInRect)
                mode = mode | 16;
            // Move is chosen only when no edge is near and the point is inside. Anywhere else mode
            // stays 1, nothing is pending, and onScroll takes its other branch.
            if (mode == 1 && r.contains((int)x, (int)y))
                mode = 32;
            // 设定拖动模式（调整边缘、选中拖动）
            if (mode != 1) {
                view.touchMode = mode;
                view.pendingHighlight = highlight;
                view.pendingHighlight.setMode((view.touchMode == 32) ?
                        HighlightMode.Move :
                            HighlightMode.Grow);
            }
        }
        return super.onDown(e);
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        boolean result = false;
        if ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1))
            return false;
        if (view.b.a() || view.pendingHighlight != null)
            return false;

        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        // Only flings faster than 800 pixels per second on either axis act, using half the
        // distance between the first and last events.
        if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
            // 惯性效果
            view.flingBy(diffX / 2, diffY / 2);
            view.invalidate();
        }
        result = super.onFling(e1, e2, velocityX, velocityY);
        return result;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if ((e1 == null || e2 == null) || (e1.getPointerCount() > 1) || (e2.getPointerCount() > 1))
            return false;
        if (view.b.a())
            return false;

        if (view.pendingHighlight != null && view.touchMode != 1) {
            // 拖动或调整选区
            view.pendingHighlight.applyDrag(view.touchMode, -distanceX, -distanceY);
            // A fresh listener is attached on every scroll step; it forwards the highlight's new
            // rectangle to layoutListener when one is set.
            view.pendingHighlight.setListener(new CropListener2() {
                public void onCropChanged(int left, int top, int right, int bottom) {
                    if (view.layoutListener != null) {
                        view.layoutListener.onCropRectChanged(left, top, right, bottom);
                    }
                }
            });
            CropImageView.ensureVisible(view, view.pendingHighlight);
        } else {
            view.a((double) -distanceX, (double) -distanceY);
            view.invalidate();
        }
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        view.pendingHighlight = null;
        return super.onSingleTapConfirmed(e);
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        view.pendingHighlight = null;
        CropHighlighter highlight = view.highlightView;
        if (highlight != null && view.touchMode == 32) {
            if (view.stateListener != null) {
                CropModeListener currentListener = view.stateListener;
            }
        }
        return super.onSingleTapUp(e);
    }
}
