package com.eltanix.activity;

import android.view.View;

/**
 * "Later" button of the free-template bar: runs the activity's pre-send step, then sends the
 * settings' later_send_text with type 1.
 */
final class ChatTemplateLaterListener implements View.OnClickListener {

    final MsgIMActivity activity;

    ChatTemplateLaterListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MsgIMActivity.closeReplyPanel(this.activity);
        this.activity.sendTextMessage(this.activity.rightInfo.getSmoking(), 1);
    }
}
