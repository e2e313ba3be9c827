/*
 * On each click, opens the page's bank list by passing the list captured at construction to
 * BankSelectPage.showBanks.
 */
package com.dallanex.creditcard.android;

import android.view.View;

import java.util.ArrayList;

final class BankListClickListener implements View.OnClickListener {
    BankListClickListener(final BankSelectPage owner, final ArrayList banks) {
        super();
        this.owner = owner;
        this.banks = banks;
    }

    public final void onClick(View v) {
        owner.showBanks(banks);
    }

    final BankSelectPage owner;
    final ArrayList banks;
}
