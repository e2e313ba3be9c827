package com.eltanix.activity;

import android.view.View;

/**
 * Confirm button of a dialog; runs the block action first and then closes the dialog.
 */
final class ChatUnblockConfirmListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatUnblockConfirmListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
        MsgIMActivity.sendBlockRequest(this.activity, this.activity.blockState, this.activity.myUid, this.activity.otherUid);
        this.activity.dialog.dismiss();
        this.activity.dialog.cancel();
    }
}
