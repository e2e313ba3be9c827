package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of the voice-record tip: closes the popup.
 */
final class VoiceTipCancelListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	VoiceTipCancelListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
