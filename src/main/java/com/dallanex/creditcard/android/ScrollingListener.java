package com.dallanex.creditcard.android;

/**
 * Told when a PanelCell wheel has stopped scrolling.
 */
public interface ScrollingListener {
	public void onScrollingFinished();
}
