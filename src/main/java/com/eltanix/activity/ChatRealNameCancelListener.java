package com.eltanix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Cancel button of the real-name prompt; it only logs the event and re-enables input.
 */
final class ChatRealNameCancelListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatRealNameCancelListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "IM_RealNamePopCancel");
        this.activity.setInputEnabled(true);
    }
}
