/*
 * Handles a tap on a bank icon by resolving its upper-cased name through
 * BankSelectPage.findBankByIcon against the page's bankIndex and storing the result as the page's
 * selectedBank.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 银行图标的点击侦听器
 */
final class BankIconClickListener implements View.OnClickListener {
    BankIconClickListener(final BankIconAdapter owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(View v) {
        BankSelectPage tmp = owner.owner;
        BankSelectPage tmp2 = owner.owner;
        tmp.selectedBank = BankSelectPage.findBankByIcon(((String)owner.items.get(position)).toUpperCase(), owner.owner.bankIndex);
        // Submission happens only when a bank was found and the agreement box is ticked; an
        // unchecked box shows a fixed toast, and an unknown name does nothing.
        if(owner.owner.selectedBank != null)
            if(owner.owner.agreementCheck.isChecked())
                BankSelectPage.submitBank(owner.owner, owner.owner.selectedBank, owner.owner.orderNo, owner.owner.sessionKey);
            else
            	Toaster.show(owner.owner.activity, "\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300aU\u4ed8\u6536\u94f6\u53f0\u670d\u52a1\u534f\u8bae\u300b");
    }

    final BankIconAdapter owner;
    final int position;
}
