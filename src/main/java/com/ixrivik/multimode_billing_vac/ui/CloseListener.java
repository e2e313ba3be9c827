/*
 * Handles touches on the dialog's close button. On finger lift it makes the button unclickable,
 * reports code 2 to the dialog's callback and dismisses the dialog. It returns false, so the
 * button's own touch handling also runs.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class CloseListener implements View.OnTouchListener {
	final ButtonBar owner;
	final Button button;

	CloseListener(ButtonBar ownerObj, Button closeButton) {
		this.owner = ownerObj;
		this.button = closeButton;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			button.setClickable(false);
				owner.callback.onSimResult(2);
			owner.dismiss();
			break;
		}
		return false;
	}

}
