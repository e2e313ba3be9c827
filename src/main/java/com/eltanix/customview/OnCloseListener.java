package com.eltanix.customview;

/**
 * Told of a single tap on a {@link ZoomableImageView} (ZoomGestureListener calls onSingleTap).
 * Listeners name the call onSingleTap, onTap or onClose: each passes on to the next, and a
 * listener overrides the name it uses.
 */
public abstract class OnCloseListener {

	public void onSingleTap() {
		onTap();
	}

	public void onTap() {
		onClose();
	}

	public void onClose() {
	}
}
