/*
 * Cancel button handler: it reports 2 through the dialog's listener, the same code the back key
 * sends, and then closes the dialog.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BillingConfirmDialog bcd;

    CancelClickListener(BillingConfirmDialog billingconfirmdialog) {
        bcd = billingconfirmdialog;
    }

    @Override
    public final void onClick(View view) {
        bcd.nwl.onNetworkResult(2);
        bcd.dismiss();
    }
}
