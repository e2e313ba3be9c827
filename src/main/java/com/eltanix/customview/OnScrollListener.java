package com.eltanix.customview;

/** Told a view's size (or position) before and after it changed (the chat layout's resize). */
public interface OnScrollListener {

	void onScroll(int previous, int current);
}
