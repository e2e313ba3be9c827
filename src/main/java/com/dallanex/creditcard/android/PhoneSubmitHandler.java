/*
 * Handles the submit step when the page posts timeoutMessage. It re-reads the phone number and
 * stores it on the activity. If the number passes validation, it submits the SMS code with the
 * order number.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class PhoneSubmitHandler extends Handler {
    PhoneSubmitHandler(final PhoneVerifyPage owner) {
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other code are ignored.
        if(owner.timeoutMessage == msg.what) {
            String phone = owner.phoneInput.getText().toString();
            owner.activity.mobile = owner.phoneInput.getText().toString();
            // An invalid number shows a prompt and moves focus back to the phone field, leaving
            // the entered code as it is.
            if(!TextUtils.isEmpty(phone) && Toaster.isValidPhone(phone)) {
                owner.requester.submitCode(owner.activity.orderNo, owner.codeInput.getText().toString(), phone);
            } else {
            	Toaster.show(owner.activity, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
                owner.phoneInput.requestFocus();
            }
        }
    }
    final PhoneVerifyPage owner;
}
