package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of the photo popup shown for an activity: closes the popup.
 */
final class ActivityCancelListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	ActivityCancelListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
