/*
 * Button handler that only cancels its dialog; the factory passed to the constructor is not kept.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;

/**
 * 取消按钮
 */
final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    DismissOnClickListener(AlertDialogFactory alertDialogFactory) {

    }

}
