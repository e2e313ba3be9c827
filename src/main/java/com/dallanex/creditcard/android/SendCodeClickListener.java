/*
 * Requests an SMS code for the typed phone number after checking the number and the page's
 * one-minute send lock.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;

/**
 * 验证码点击监听器
 */
final class SendCodeClickListener implements View.OnClickListener {
    SendCodeClickListener(final PhoneVerifyPage pageowner) {
        super();
        this.owner = pageowner;
    }

    public final void onClick(View view) {
        String phone = owner.phoneInput.getText().toString();
        // The number is stored on the page even when it is invalid, and PhoneVerifyPage shows it
        // in the success dialog.
        owner.phone = phone;
        // The length check accepts more than 11 digits, but PhoneTextWatcher already trims the
        // field to 11.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11 && Toaster.isValidPhone(phone)) {
            if (!owner.sendAllowed) {
            	Toaster.show(owner.activity, "\u540c\u4e00\u7b14\u4ea4\u6613\u4e00\u5206\u949f\u5185\u53ea\u80fd\u83b7\u53d6\u4e00\u6b21\u9a8c\u8bc1\u7801");
            } else {
                owner.requester.sendCode(owner.activity.orderNo, phone);
            }
        } else {
        	Toaster.show(owner.activity, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
        }
    }
    final PhoneVerifyPage owner;
}
