package com.eltanix.util;

import android.view.View;
import android.widget.PopupWindow;

import com.eltanix.data.Callback;

/**
 * Confirm button of the voice-record tip: closes the popup and runs the caller's callback.
 */
final class VoiceTipConfirmListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Callback callback;

	VoiceTipConfirmListener(PopupWindow popupWindow, Callback callback) {
		this.popupWindow = popupWindow;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		if (callback != null) {
			callback.onCallback();
		}
	}
}
