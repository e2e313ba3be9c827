/*
 * The listener behind BottomNavBar's login prompt. It cancels the dialog, then either clears the
 * activity stack and opens the login screen through the bar's activity, or, when returnToMain is
 * false, calls showLogin on that activity, which must then be a UserLoginActivity.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;

import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;

public final class RelogDialogListener implements DialogInterface.OnClickListener {
    private BottomNavBar navBar;
    private boolean returnToMain;

    public RelogDialogListener(BottomNavBar navigationBar, boolean returnToMain) {
        this.navBar = navigationBar;
        this.returnToMain = returnToMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.returnToMain) {
            BaseActivity.removeAll();
            this.navBar.activity.goToLogin();
            return;
        }
        ((UserLoginActivity) this.navBar.activity).showLogin();
    }
}
