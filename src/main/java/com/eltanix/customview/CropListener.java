package com.eltanix.customview;

public abstract interface CropListener {
    /**
     * The parameter order is top, bottom, left, right, unlike Rect.
     */
    abstract void onCropStarted(int top, int bottom, int left, int right);
    abstract void onCropChanged(int top, int bottom, int left, int right);
}
