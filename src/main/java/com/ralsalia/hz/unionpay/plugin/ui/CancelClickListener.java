/*
 * Handles the confirming button of the interrupt-payment dialog. It closes the dialog, posts a
 * message with arg1 = 3 and no payload to the transaction worker's handler, reached through the
 * popup's owner, and then stops the loading icon's spin.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;
import android.os.Message;

/**
 * 确认中断支付
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private DismissListener dismissListener;

    CancelClickListener(DismissListener dl) {
        dismissListener = dl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = null;
        dismissListener.popup.owner.getTransactionTask().getWorker().getHandler().sendMessage(msg);
        // The check matters because the icon may have no animation attached.
        if (dismissListener.popup.loadingIcon.getAnimation() != null) {
            dismissListener.popup.loadingIcon.clearAnimation();
        }
    }
}
