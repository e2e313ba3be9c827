package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A button of a popup that hands the click to the caller's listener and closes the popup.
 */
final class PopupCameraListener implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final PopupWindow popupWindow;

	PopupCameraListener(View.OnClickListener listener, PopupWindow popupWindow) {
		this.listener = listener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
