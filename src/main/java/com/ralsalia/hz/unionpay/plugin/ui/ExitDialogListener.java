/*
 * A dialog button listener that cancels the dialog and then calls BaseActivity.exit. It does not
 * keep the BottomNavBar it receives.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;

import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    ExitDialogListener(BottomNavBar navigationBar) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        BaseActivity.exit();
    }
}
