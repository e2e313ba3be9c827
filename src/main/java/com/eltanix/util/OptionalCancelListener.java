package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of the optional-button popup: closes the popup.
 */
final class OptionalCancelListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	OptionalCancelListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
