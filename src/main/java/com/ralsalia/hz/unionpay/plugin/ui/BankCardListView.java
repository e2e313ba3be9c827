/*
 * A ListView that, on an item click, opens BankCardInfoActivity for the PanBankInfo at the clicked
 * position, read from its BankCardAdapter.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsalia.hz.unionpay.plugin.bankcard.BankCardInfoActivity;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;

public final class BankCardListView extends ListView implements AdapterView.OnItemClickListener {
    private Context mContext;

    public BankCardListView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.mContext, BankCardInfoActivity.class);
        // The parent's adapter must be a BankCardAdapter. A null entry still opens the screen,
        // just without the PanBankInfo extra.
        PanBankInfo panBankInfo = (PanBankInfo) ((BankCardAdapter) parent.getAdapter()).getItem(position);
        if (panBankInfo != null) {
            intent.putExtra("PanBankInfo", panBankInfo);
        }
        this.mContext.startActivity(intent);
    }
}
