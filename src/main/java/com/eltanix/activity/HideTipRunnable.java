/*
 * Hides the activity's letter overlay text; ShareToContactSideBarListener posts it 1500 ms after
 * showing a letter. The byte argument is ignored.
 */
package com.eltanix.activity;

import android.view.View;

final class HideTipRunnable
		implements Runnable {

	final ShareToContactActivity activity;

	private HideTipRunnable(ShareToContactActivity activity) {

		this.activity = activity;
	}

	HideTipRunnable(ShareToContactActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void run() {
		this.activity.overlayText.setVisibility(View.GONE);
	}
}
