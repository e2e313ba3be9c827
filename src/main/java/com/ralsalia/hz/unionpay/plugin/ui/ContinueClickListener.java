/*
 * Handles the resume button of the interrupt-payment dialog. It closes the dialog and posts arg1 =
 * 2 with no payload to the transaction worker's handler; unlike the cancel path, it leaves the
 * loading icon's animation running.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;
import android.os.Message;

/**
 * 继续
 */
final class ContinueClickListener implements DialogInterface.OnClickListener {
    private DismissListener dismissListener;

    ContinueClickListener(DismissListener dl) {
        dismissListener = dl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = null;
        dismissListener.popup.owner.getTransactionTask().getWorker().getHandler().sendMessage(msg);
    }
}
