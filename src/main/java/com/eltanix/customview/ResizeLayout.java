package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the chat screen: tells its listener its old and new height whenever its size changes,
 * so the screen learns when the soft keyboard opens (the height shrinks) or closes.
 */
public class ResizeLayout extends LinearLayout {

	private OnScrollListener listener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && oldh != h) {
			listener.onScroll(oldh, h);
		}
	}
}
