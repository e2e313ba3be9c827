package com.eltanix.customview;

public abstract interface CropListener {
    /** The view's bounds after a layout: left, top, right, bottom. */
    abstract void onImageBoundsChanged(int left, int top, int right, int bottom);
    /** The crop frame on screen after a drag: left, top, right, bottom. */
    abstract void onCropRectChanged(int left, int top, int right, int bottom);
}
