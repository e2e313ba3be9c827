package com.eltanix.pull.lib.header;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The header a pull-to-refresh view shows above its content: it is told each state of the pull
 * (pulled, far enough to release, refreshing, back to idle) and shows it.
 */
public abstract class HeaderBase extends FrameLayout {

	public HeaderBase(Context context) {
		super(context);
	}

	/** Back to idle: shows the "pull to refresh" state. */
	public abstract void reset();

	public abstract void setTextColor(int color);

	/** Pulled far enough: releasing now starts a refresh. */
	public abstract void onReleaseToRefresh();

	/** Released far enough: the refresh runs. */
	public abstract void onRefreshing();

	/** Pulled back above the release point. */
	public abstract void onPullBack();
}
