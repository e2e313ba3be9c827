package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of the photo popup shown for a fragment: closes the popup.
 */
final class FragmentCancelListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	FragmentCancelListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
