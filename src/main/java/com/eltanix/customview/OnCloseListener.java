package com.eltanix.customview;

/**
 * Despite the name, it only receives single taps from ZoomGestureListener.
 */
public interface OnCloseListener {
    abstract void onSingleTap();
}
