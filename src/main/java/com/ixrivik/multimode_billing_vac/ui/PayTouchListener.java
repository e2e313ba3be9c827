/*
 * Drives the confirm-payment button. Finger down swaps in the pressed image. Finger up restores
 * the normal image, disables clicks, reports result 1 and dismisses the dialog. Any other action,
 * such as a move or cancel, only restores the normal image. Every path returns true, consuming the
 * event, so the button's own click handling never sees these touches.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class PayTouchListener implements View.OnTouchListener {
    final PaymentConfirmDialog2 dialog;
    final Button button;

    PayTouchListener(PaymentConfirmDialog2 paymentConfirmDialog2, Button button) {
        this.dialog = paymentConfirmDialog2;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                try {
                    this.button.setBackgroundDrawable(BitmapDrawable.createFromStream(this.dialog.context.getAssets().open("btn_ac_click.png"),
                            "btn_ac_click.png"));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case MotionEvent.ACTION_UP /*1*/:
                try {
                    this.button.setBackgroundDrawable(BitmapDrawable
                            .createFromStream(this.dialog.context.getAssets().open("btn_ac.png"), "btn_ac.png"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.button.setClickable(false);
                this.dialog.callback.onSimAltResult(1);
                this.dialog.dismiss();
                break;
            // A cancel lands here and only resets the image, so a gesture taken over by the scroll
            // view reports nothing.
            default:
                try {
                    this.button.setBackgroundDrawable(BitmapDrawable.createFromStream(this.dialog.context.getAssets().open("btn_ac.png"),
                            "btn_ac.png"));
                    break;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    break;
                }
        }
        return true;
    }
}
