/*
 * Dialog button handler that cancels the dialog, then starts the bank-card add screen from the
 * page's context, passing false in the "hadCards" extra.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralsalia.hz.unionpay.plugin.bankcard.BankCardAddActivity;

public final class AddCardClickListener implements DialogInterface.OnClickListener {
    private FastPayView page;
    
    public AddCardClickListener(FastPayView page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        
        Intent intent = new Intent(page.mContext, BankCardAddActivity.class);
        intent.putExtra("hadCards", false);
        page.mContext.startActivity(intent);
    }
}
