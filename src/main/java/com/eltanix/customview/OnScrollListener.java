package com.eltanix.customview;

/** Told by ResizeLayout when its height changes (the soft keyboard opening or closing). */
public interface OnScrollListener {
	void onScroll(int previous, int current);
}
