/*
 * Handles a row tap in the bank list dialog: it resolves the tapped name to a bank and submits it
 * under the same agreement rule as BankIconClickListener.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class BankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    BankItemClickListener(final BankSelectPage owner, final ArrayList banks) {
        super();
        this.owner = owner;
        this.banks = banks;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        
            String s = (String)banks.get(i);
            // Rows whose text contains a hyphen are ignored and leave the dialog open; only other
            // rows dismiss it and proceed.
            if(!s.contains("-")) {
                owner.dialog.dismiss();
                // The name is upper-cased before the lookup in bankIndex; a null result leaves the
                // dialog closed with nothing submitted.
                owner.selectedBank = BankSelectPage.findBankByName(((String)banks.get(i)).toUpperCase(), owner.bankIndex);
                if(owner.selectedBank != null)
                    if(owner.agreementCheck.isChecked())
                        BankSelectPage.submitBank(owner, owner.selectedBank, owner.orderNo, owner.sessionKey);
                    else
                    	Toaster.show(owner.activity, "\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300aU\u4ed8\u6536\u94f6\u53f0\u670d\u52a1\u534f\u8bae\u300b");
            }
        
    }

    final BankSelectPage owner;
    final ArrayList banks;
}
