/*
 * Lets a ScrollView take over a touch gesture from its children only when the movement is mostly
 * vertical.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VScrollView extends ScrollView {

	public VScrollView(final Context context, final AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public VScrollView(final Context context) {
		super(context);
	}

	private float downX;
	private float downY;

	// 纵向移动不小于横向移动四倍时才拦截事件
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent e) {
		boolean result = false;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			// The down event is also fed to the ScrollView's own touch handling so it holds a
			// starting point if it intercepts later, while returning false still lets the child
			// receive the down.
			super.onTouchEvent(e);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = Math.abs(e.getY() - downY);
			// Example: 40 px down and 10 px sideways gives 40 >= 40, so the gesture is taken; 39
			// px down with the same 10 px sideways is left to the child.
			if (moveY >= (Math.abs(e.getX() - downX) * 4)) {
				result = true;
			}
			break;
		default:
			break;
		}
		return result;
	}
}
