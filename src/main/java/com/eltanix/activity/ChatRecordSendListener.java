package com.eltanix.activity;

import com.eltanix.customview.OnActionListener;

/**
 * Custom view action that forwards to the activity's access$13800 step.
 */
final class ChatRecordSendListener implements OnActionListener {
    final MsgIMActivity activity;

    ChatRecordSendListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        MsgIMActivity.access$13800(this.activity);
    }
}
