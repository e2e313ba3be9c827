/*
 * Handles the reply to the phone-number query made for a VacBillingController owner. onResponse
 * parses the stream into the owner's queryResult and takes one of three paths: no result reports
 * 036; a result of -1 schedules another query through DelayedRetryTask until the static sendCount
 * passes 3; any other result is kept as the phone number and saved, and ShowSecondDialogTask then
 * runs on the UI thread. Exceptions thrown there report 035, and transport failures arriving at
 * onError report 050. Every failure path uploads the log.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;

import com.cipher.core.util.CipherUtil;
import com.ixrivik.MultimodeBilling.data.parser.ResponseParser;
import com.ixrivik.common.util.Logger;
import com.ixrivik.model.response.NumberQueryResult;
import com.ixrivik.network.http.ResponseCallback;
import com.ixrivik.network.http.ServiceConfig;

import java.io.InputStream;

final class NumberFetchCallback implements ResponseCallback {
    final VacBillingController owner;

    NumberFetchCallback(VacBillingController vacBillingController) {
        this.owner = vacBillingController;
    }

    @Override
    public final void onResponse(InputStream inputStream) {
        try {
            this.owner.queryResult = (NumberQueryResult) ResponseParser.parse(NumberQueryResult.class, inputStream);
            if (this.owner.queryResult == null) {
                this.owner.callback.VacResult("036", "网络状态不好，请稍后再试...");
                Logger.log("S543:网络状态不好，请稍后再试...", "vac", "vacSDKlog");
                this.owner.uploadLog();
            } else if (this.owner.queryResult.getResult().equals("-1")) {
                // sendCount is static, so it is shared by every controller. Example: at 3, a -1
                // reply raises it to 4 and retries once more; the next -1 sees 4 > 3, stops the
                // timer and reports 037.
                if (VacBillingController.sendCount > 3) {
                    if (this.owner.networkTimer != null) {
                        this.owner.networkTimer.cancel();
                    }
                    this.owner.dismissProgress();
                    this.owner.callback.VacResult("037", "获取手机号码失败");
                    Logger.log("S542:获取手机号码失败...", "vac", "vacSDKlog");
                    this.owner.uploadLog();
                    return;
                }
                VacBillingController.sendCount++;
                ((Activity) this.owner.context).runOnUiThread(new DelayedRetryTask(this));
            } else {
                if (this.owner.networkTimer != null) {
                    this.owner.networkTimer.cancel();
                }
                this.owner.dismissProgress();
                Logger.log("S541:获取号码成功...", "vac", "vacSDKlog");
                // Any value other than -1 is taken as the phone number and also becomes the
                // service's order id.
                this.owner.phoneNumber = this.owner.queryResult.getResult();
                ServiceConfig.setOrderId(this.owner.phoneNumber);
                // The IMSI and phone number are stored encrypted. PaymentConfirmDialog2 and ButtonBar
                // decrypt them with the same key to choose their notice text, so the key must match
                // in each place.
                VacBillingController.writePref(this.owner.context, "vacmsg",
                        "i", CipherUtil.encrypt(ServiceConfig.getImsi(), "PREFS_CIPHER_KEY"));
                VacBillingController.writePref(this.owner.context, "vacmsg",
                        "p", CipherUtil.encrypt(this.owner.phoneNumber, "PREFS_CIPHER_KEY"));
                ((Activity) this.owner.context).runOnUiThread(new ShowSecondDialogTask(this));
            }
        } catch (Exception e) {
            this.owner.callback.VacResult("035", "S72:异常" + e.getMessage());
            Logger.log(e.getMessage(), "vac", "vacSDKlog");
            this.owner.uploadLog();
        }
    }

    @Override
    public final void onError(Exception exception) {
        // A transport error ends the lookup at once, with no retry: the timer is stopped and
        // progress dismissed before 050 is reported with the exception's message.
        if (this.owner.networkTimer != null) {
            this.owner.networkTimer.cancel();
        }
        this.owner.dismissProgress();
        this.owner.callback.VacResult("050", exception.getMessage());
        Logger.log("S73:异常" + exception.getMessage(), "vac", "vacSDKlog");
        this.owner.uploadLog();
    }
}
