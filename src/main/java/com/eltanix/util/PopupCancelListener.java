package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of the two-button popup: closes the popup.
 */
final class PopupCancelListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	PopupCancelListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
