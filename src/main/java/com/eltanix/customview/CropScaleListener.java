/*
 * Applies a pinch step to a CropImageView. b multiplies view.currentScale by the value from its
 * argument's f method, clamps the product to between 1 and getMaxZoom(), and stores it. It then
 * has the view recompute its zoom margins and redraw, while a defers to the superclass.
 */
package com.eltanix.customview;

final class CropScaleListener extends it.sephiroth.android.library.imagezoom.f {

    final CropImageView view;

    CropScaleListener(CropImageView view)
    {
        super();
        this.view = view;
    }

    public final boolean a(it.sephiroth.android.library.imagezoom.d detector) {
        return super.a(detector);
    }

    public final boolean b(it.sephiroth.android.library.imagezoom.d scaleFactor) {
        // 根据缩放手势，调整缩放
        float mCurrent = view.currentScale;
        float mDelta = scaleFactor.f();
        float mTarget = Math.min(view.getMaxZoom(), Math.max(mCurrent * mDelta, 1f));
        mTarget = Math.min(view.getMaxZoom(), Math.max(mTarget, 1f));
        view.currentScale = mTarget;
        // 根据缩放确定缩放中心
        view.resolveZoomMargins();
        // 重绘图片
        view.invalidate();
        return true;
    }
}
