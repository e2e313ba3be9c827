package com.eltanix.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around the ScrollView that its layout puts inside it: dragging down while the
 * scroll view is at its top opens the refresh header.
 */
public class PullToRefreshDownPullScrollView extends PullToRefreshBase {

	private ScrollView scrollView;

	public PullToRefreshDownPullScrollView(Context context) {
		super(context);
	}

	public PullToRefreshDownPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getRefreshableView() {
		if (scrollView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ScrollView) {
					scrollView = (ScrollView) getChildAt(i);
				}
			}
		}
		return scrollView;
	}

	@Override
	protected final boolean isReadyForPull() {
		View view = getRefreshableView();
		return view != null && view.getScrollY() <= 0;
	}
}
