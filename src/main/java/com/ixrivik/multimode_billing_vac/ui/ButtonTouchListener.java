/*
 * Swaps the back button's background between a pressed and a normal asset image as touch events
 * arrive, and on release closes the owning PaymentDialog2 after telling its close listener.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

final class ButtonTouchListener implements View.OnTouchListener {
	ButtonTouchListener(PaymentDialog2 dialog, Button button) {
		outer = dialog;
		this.button = button;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// ACTION_DOWN shows the pressed image; ACTION_UP restores the normal image and closes the
		// dialog; any other action, such as a move or cancel, only restores the normal image.
		switch (event.getAction()) {
		default:
			try {
				// A missing asset is only logged, and the button keeps its current background.
				button.setBackgroundDrawable(Drawable
						.createFromStream(outer.context.getAssets().open(
								"back.png"), "back.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			try {
				button.setBackgroundDrawable(Drawable
						.createFromStream(outer.context.getAssets().open(
								"back_click.png"), "back_click.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			try {
				button.setBackgroundDrawable(Drawable
						.createFromStream(outer.context.getAssets().open(
								"back.png"), "back.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			button.setClickable(false);
			outer.closeListener.onClose();
			(outer).dismiss();
		}

		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs after the image swap.
		return false;
	}

	final PaymentDialog2 outer;
	final Button button;
}
