/*
 * Confirm button handler: it makes the button unclickable, reports 1 through the dialog's
 * listener, and then closes the dialog.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.View;
import android.widget.Button;

final class ConfirmClickListener implements View.OnClickListener {
    final Button check;
    final BillingConfirmDialog bcd;

    ConfirmClickListener(BillingConfirmDialog billingconfirmdialog, Button button) {
        bcd = billingconfirmdialog;
        check = button;
    }

    @Override
    public final void onClick(View view) {
        // Runs before the report, so later taps on this button no longer fire this handler.
        check.setClickable(false);
        bcd.nwl.onNetworkResult(1);
        bcd.dismiss();
    }
}
