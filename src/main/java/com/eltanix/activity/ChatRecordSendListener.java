package com.eltanix.activity;

import com.eltanix.customview.OnActionListener;

/**
 * Custom view action that forwards to the activity's sendRecordedVoice step.
 */
final class ChatRecordSendListener implements OnActionListener {
    final MsgIMActivity activity;

    ChatRecordSendListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        MsgIMActivity.sendRecordedVoice(this.activity);
    }
}
