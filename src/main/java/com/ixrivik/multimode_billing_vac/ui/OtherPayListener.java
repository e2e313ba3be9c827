/*
 * Handles touches on the alternative-payment button. Finger down does nothing. On finger lift it
 * makes the button unclickable, shows the pressed image, reports code 5 to the dialog's callback
 * and dismisses the dialog.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class OtherPayListener implements View.OnTouchListener {
	final ButtonBar owner;
	final Button button;

	OtherPayListener(ButtonBar ownerObj, Button otherPayButton) {
		this.owner = ownerObj;
		this.button = otherPayButton;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_UP:
			button.setClickable(false);
			try {
				button.setBackgroundDrawable(BitmapDrawable.createFromStream(owner.context.getAssets().open("btn_an_click.png"), "btn_an_click.png"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
				owner.callback.onSimResult(5);
			owner.dismiss();
			// falls through to restore the normal background
		default:
			try {
				button.setBackgroundDrawable(BitmapDrawable.createFromStream(owner.context.getAssets().open("btn_an.png"), "btn_an.png"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		}
		// Returning false leaves the event to the button's default touch handling.
		return false;
	}

}
