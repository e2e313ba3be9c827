/*
 * A Gallery that turns each fling into one directional key press, and that takes over touch
 * handling once a ListView is set through either setter.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ListView;

public class BaiheGallery extends Gallery {

	float lastTouchX = 0;
	float lastTouchY = 0;
	private ListView nestedListView;

	public BaiheGallery(Context paramContext) {
		super(paramContext);
		setStaticTransformationsEnabled(true);
	}

	/**
	 * Unlike the other two constructors, this one leaves static transformations disabled.
	 */
	public BaiheGallery(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public BaiheGallery(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Fling speed is ignored and only direction counts. An end X right of the start X sends
		// DPAD_LEFT, and anything else, including zero travel, sends DPAD_RIGHT.
		onKeyDown(paramMotionEvent2.getX() > paramMotionEvent1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When a list is set, it is told to stop its ancestors intercepting, and returning true
		// claims the gesture for this gallery.
		if (nestedListView != null) {
			nestedListView.requestDisallowInterceptTouchEvent(true);
		} else {
			return super.onInterceptTouchEvent(event);
		}
		return true;
	}

	public final void setListView(ListView listView) {
		this.nestedListView = listView;
	}


	/** Same as {@link #setListView(ListView)}. */
	public final void setParentListView(ListView listView) {
		setListView(listView);
	}
}
