package com.eltanix.activity;

import android.view.View;

/**
 * Runs the block action, then closes the tip dialog.
 */
final class ChatUnblockTipListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatUnblockTipListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View s) {
        MsgIMActivity.sendBlockRequest(this.activity, this.activity.blockState, this.activity.myUid, this.activity.otherUid);
        this.activity.tipDialog.dismiss();
        this.activity.tipDialog.cancel();
    }
}
