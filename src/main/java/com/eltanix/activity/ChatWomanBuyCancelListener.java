package com.eltanix.activity;

import android.view.View;

/**
 * Cancel button for the women's buy prompt; it allows sending again and records the tap.
 */
final class ChatWomanBuyCancelListener implements android.view.View.OnClickListener {
    final MsgIMActivity activity;

    ChatWomanBuyCancelListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.canSend = true;
        activity.countAction("pay_onclick_count_go_buy_woman_cancel");
    }
}
