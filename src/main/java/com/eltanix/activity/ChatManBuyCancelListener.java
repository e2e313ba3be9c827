package com.eltanix.activity;

import android.view.View;

/**
 * Cancel button for the men's buy prompt; it allows sending again and records the tap.
 */
final class ChatManBuyCancelListener implements android.view.View.OnClickListener {
    final MsgIMActivity activity;

    ChatManBuyCancelListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.canSend = true;
        activity.countAction("pay_onclick_count_go_buy_man_cancel");
    }
}
