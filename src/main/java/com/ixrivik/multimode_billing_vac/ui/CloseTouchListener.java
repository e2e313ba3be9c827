/*
 * Closes the payment dialog when a finger lifts on its title-bar close button, reporting result 2
 * to the dialog's listener; returning false leaves the touch to the button's own handling.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class CloseTouchListener implements View.OnTouchListener {
    final PaymentConfirmDialog2 dialog;
    final Button button;

    CloseTouchListener(PaymentConfirmDialog2 paymentConfirmDialog2, Button button) {
        this.dialog = paymentConfirmDialog2;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP /*1*/:
                // Cleared before reporting so the button takes no further clicks once the close
                // has been sent.
                this.button.setClickable(false);
                this.dialog.callback.onSimAltResult(2);
                this.dialog.dismiss();
            default:
                break;
        }
        return false;
    }
}
