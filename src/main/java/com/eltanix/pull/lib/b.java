package com.eltanix.pull.lib;

/**
 * The refresh listener under its short name, as some callers implement it: their {@link #a()}
 * is what {@link OnRefreshListener#onRefresh()} runs.
 */
public abstract class b implements OnRefreshListener {

	/** Runs the refresh. */
	public abstract void a();

	@Override
	public final void onRefresh() {
		a();
	}
}
