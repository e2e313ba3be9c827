/*
 * Runs on the UI thread after a phone number has been fetched. It resets UiHelper for the owner's
 * context, then shows the second confirmation dialog: PaymentConfirmDialog when the activity's
 * requested orientation is 0 (landscape), BillingConfirmDialog otherwise. Both receive the fetched
 * phone number and the owner's goods fields, with a new NetworkCheckHandler bound to the same
 * owner as their callback.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;

import com.ixrivik.common.util.Logger;
import com.ixrivik.common.util.UiHelper;

final class ShowSecondDialogTask implements Runnable {
    final NumberFetchCallback fetchCallback;

    ShowSecondDialogTask(NumberFetchCallback numberFetchCallback) {
        this.fetchCallback = numberFetchCallback;
    }

    @Override
    public final void run() {
        UiHelper.reset(this.fetchCallback.owner.context);
        // Only an exact 0 selects the first dialog; unspecified (-1), portrait and sensor-driven
        // values all take the else branch.
        if (((Activity) this.fetchCallback.owner.context).getRequestedOrientation() == 0) {
            Logger.log("S21:展示第二次确认界面", "vac", "vacSDKlog");
            new PaymentConfirmDialog(this.fetchCallback.owner.context, this.fetchCallback.owner.phoneNumber,this.fetchCallback.owner.goodsName,this.fetchCallback.owner.extraInfo,this.fetchCallback.owner.goodsPrice,
            		this.fetchCallback.owner.goodsDesc, this.fetchCallback.owner.goodsType, new NetworkCheckHandler(this.fetchCallback.owner)).show();
        } else {
            Logger.log("S21:展示第二次确认界面", "vac", "vacSDKlog");
            new BillingConfirmDialog(this.fetchCallback.owner.context, this.fetchCallback.owner.phoneNumber,this.fetchCallback.owner.goodsName,this.fetchCallback.owner.extraInfo,this.fetchCallback.owner.goodsPrice,
            		this.fetchCallback.owner.goodsDesc, this.fetchCallback.owner.goodsType, new NetworkCheckHandler(this.fetchCallback.owner)).show();
        }
    }
}
