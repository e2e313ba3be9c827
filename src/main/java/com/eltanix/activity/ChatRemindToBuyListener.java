package com.eltanix.activity;

import android.view.View;

import com.eltanix.bp.messaging.ContentType;

/**
 * Sends a fixed text message; canSend must be set first so the send result is shown at once
 * instead of delayed in handler case 20.
 */
final class ChatRemindToBuyListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatRemindToBuyListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.canSend = true;
        this.activity.countAction("pay_onclick_count_go_buy_woman_other");
        this.activity.messageText =
                "真的不好意思，我没有红豆，刚看了你的资料觉得还不错，希望我们能继续保持联系。";
        MsgIMActivity.access$10600(this.activity, ContentType.TXT.getCode(), this.activity.messageText);
    }
}
