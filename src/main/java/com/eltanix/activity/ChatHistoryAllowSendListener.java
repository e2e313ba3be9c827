package com.eltanix.activity;

import android.view.View;

/**
 * Only allows sending again; it makes no other change.
 */
final class ChatHistoryAllowSendListener implements View.OnClickListener {
    final ChatHistoryHandler outer;

    ChatHistoryAllowSendListener(ChatHistoryHandler msgIMActivity8) {
        this.outer = msgIMActivity8;
    }

    @Override
    public final void onClick(View v) {
        this.outer.activity.canSend = true;
    }
}
