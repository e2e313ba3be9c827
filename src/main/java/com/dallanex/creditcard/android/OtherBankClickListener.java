/*
 * Shows the page's filtered bank list, reaching BankSelectPage through the owning
 * BankTabClickListener.
 */
package com.dallanex.creditcard.android;

import android.view.View;

final class OtherBankClickListener implements View.OnClickListener {
    OtherBankClickListener(final BankTabClickListener owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.owner.showBanks(owner.owner.filteredBanks);
    }

    final BankTabClickListener owner;
}
