/*
 * Handles touches on the dialog's other-payment button. When the finger lifts, the listener shows
 * the pressed image, disables clicks, reports result 5 and dismisses the dialog. Returning false
 * leaves each event to the button's default handling.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class OtherPayTouchListener implements View.OnTouchListener {
    final PaymentConfirmDialog2 dialog;
    final Button button;

    OtherPayTouchListener(PaymentConfirmDialog2 paymentConfirmDialog2, Button button) {
        this.dialog = paymentConfirmDialog2;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Finger down changes nothing here; the pressed image is set only on release.
            case MotionEvent.ACTION_DOWN /*0*/:
                break;
            case MotionEvent.ACTION_UP /*1*/:
                this.button.setClickable(false);
                try {
                    this.button.setBackgroundDrawable(BitmapDrawable.createFromStream(this.dialog.context.getAssets().open("btn_an_click.png"),
                            "btn_an_click.png"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.dialog.callback.onSimAltResult(5);
                this.dialog.dismiss();
            // ACTION_UP has no break, so it continues into this branch and btn_an.png replaces the
            // pressed image right after.
            default:
                try {
                    this.button.setBackgroundDrawable(BitmapDrawable.createFromStream(this.dialog.context.getAssets().open("btn_an.png"),
                            "btn_an.png"));
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
        }
        return false;
    }
}
