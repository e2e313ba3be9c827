/*
 * Turns gestures on a PanelCell into wheel motion: a drag scrolls it directly, a fling starts its
 * Scroller and posts the snap message for WheelHandler, and a down during a scroll halts the
 * animation.
 */
package com.dallanex.creditcard.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PanelCell wheel;

	WheelGestureListener(PanelCell panelCell) {
		super();
		wheel = panelCell;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		if (wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelScrollMessages();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		wheel.startScrolling();
		wheel.scrollBy((int) (-distanceY));
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Absolute wheel position, e.g. item 3 at height 40 with offset 5 gives 125; WheelHandler
		// measures its steps from here.
		wheel.flingStartY = wheel.currentItem * wheel.getItemHeight()
				+ wheel.scrollOffset;
		int maxItem = wheel.cyclic ? Integer.MAX_VALUE
				: wheel.adapter.getItemCount() * wheel.getItemHeight();
		int minItem = wheel.cyclic ? -maxItem : 0;
		wheel.scroller.fling(0, wheel.flingStartY, 0, (int) -velocityY / 2, 0,
				0, minItem, maxItem);
		// snap message
		wheel.sendScrollMessage(0);
		return true;
	}
}
