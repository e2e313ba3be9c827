package com.eltanix.pull.lib;

/**
 * Told when the user pulls a pull-to-refresh view down far enough and lets go, or (as the
 * load-more listener) when a list is scrolled to its end.
 */
public interface OnRefreshListener {

	void onRefresh();
}
