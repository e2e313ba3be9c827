package com.eltanix.customview;

/** Told by LongPressButton when the member presses it to record; the screen then starts recording. */
public interface OnActionListener {
	void onAction();
}
