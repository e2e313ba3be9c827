package com.eltanix.activity;

import android.view.View;

/**
 * Allows sending again and then requests the purchase list.
 */
final class ChatHistoryBuyListener implements View.OnClickListener {
    final ChatHistoryHandler outer;

    ChatHistoryBuyListener(ChatHistoryHandler msgIMActivity8) {
        this.outer = msgIMActivity8;
    }

    @Override
    public final void onClick(View v) {
        this.outer.activity.canSend = true;
        this.outer.activity.payHelper.loadPageList("2", "android");
    }
}
