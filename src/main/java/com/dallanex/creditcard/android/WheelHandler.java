/*
 * Steps a PanelCell animation: each message advances the Scroller, scrolls the wheel by the change
 * since the last Y, and reposts itself until the Scroller finishes; a finished snap run with code
 * 0 then settles through finishScrolling, and any other stops scrolling.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler {
	final PanelCell wheel;

	WheelHandler(PanelCell panelCell) {
		super();
		wheel = panelCell;
	}

	@Override
	public final void handleMessage(Message message) {
		wheel.scroller.computeScrollOffset();

		int nowY = wheel.scroller.getCurrY();
		int delta = wheel.flingStartY - nowY;
		wheel.flingStartY = nowY;

		if (delta != 0) {
			wheel.scrollBy(delta);
		}

		if (Math.abs(nowY - wheel.scroller.getFinalY()) <= 0) {
			wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			wheel.scrollHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) { // snap message
			wheel.finishScrolling();
		} else {
			wheel.stopScrolling();
		}
	}
}
