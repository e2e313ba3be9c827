/*
 * Handles touches on the confirm button, swapping its asset image to show the pressed state. On
 * finger lift it restores the image, makes the button unclickable, reports code 1 to the dialog's
 * callback and dismisses the dialog.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ConfirmListener implements View.OnTouchListener {
	final ButtonBar owner;
	final Button button;

	ConfirmListener(ButtonBar ownerObj, Button confirmButton) {
		this.owner = ownerObj;
		this.button = confirmButton;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Finger down shows the pressed image; a load failure is only printed.
		case MotionEvent.ACTION_DOWN:
			try {
				button.setBackgroundDrawable(BitmapDrawable.createFromStream(owner.context.getAssets().open("btn_ac_click.png"), "btn_ac_click.png"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			try {
				button.setBackgroundDrawable(BitmapDrawable.createFromStream(owner.context.getAssets().open("btn_ac.png"), "btn_ac.png"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			button.setClickable(false);
				owner.callback.onSimResult(1);
			owner.dismiss();
			break;
		// Any other action, such as a move or cancel, restores the normal image, so an aborted
		// press does not leave the button looking pressed.
		default:
			try {
				button.setBackgroundDrawable(BitmapDrawable.createFromStream(owner.context.getAssets().open("btn_ac.png"), "btn_ac.png"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		}
		// Returning true consumes every event, so the button's own press and click handling never
		// runs.
		return true;
	}

}
