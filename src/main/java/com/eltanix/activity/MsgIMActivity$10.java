package com.eltanix.activity;

import android.view.View;

/**
 * Send button for an avatar message: runs the activity's pre-send step, then sends the avatar with
 * type 1.
 */
final class MsgIMActivity$10 implements View.OnClickListener {

    final MsgIMActivity activity;

    MsgIMActivity$10(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MsgIMActivity.access$12700(this.activity);
        this.activity.sendTextMessage(this.activity.rightInfo.getAvatar(), 1);
    }
}
