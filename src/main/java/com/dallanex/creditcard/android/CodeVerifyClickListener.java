/*
 * Checks the SMS code length when the verify button is tapped and hands the actual submission to
 * the page's timerHandler.
 */
package com.dallanex.creditcard.android;

import android.view.View;

final class CodeVerifyClickListener implements View.OnClickListener {
    CodeVerifyClickListener(final PhoneVerifyPage pageowner) {
        super();
        this.owner = pageowner;
    }

    public final void onClick(View view) {
        String code = owner.codeInput.getText().toString();
        // Any length other than exactly four cancels a pending submit message and shows a prompt.
        // A valid code posts timeoutMessage, which PhoneSubmitHandler turns into a submitCode
        // request.
        if(code == null || code.length() != 4) {
            if(owner.timerHandler.hasMessages(owner.timeoutMessage))
                owner.timerHandler.removeMessages(owner.timeoutMessage);
        	Toaster.show(owner.activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801");
            return;
        } else {
            owner.timerHandler.sendEmptyMessage(owner.timeoutMessage);
            return;
        }
    }
    final PhoneVerifyPage owner;
}
