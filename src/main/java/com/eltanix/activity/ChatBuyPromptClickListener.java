package com.eltanix.activity;

import android.view.View;

import com.umeng.a.a_2;

/**
 * Buy prompt click: logs the "IM_BuyPrompt" event, then runs the same activity action as
 * ChatBuyPromptActionListener.
 */
final class ChatBuyPromptClickListener implements View.OnClickListener {

    final MsgIMActivity activity;

    ChatBuyPromptClickListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        a_2.b(this.activity, "IM_BuyPrompt");
        MsgIMActivity.access$13700(this.activity);
    }
}
