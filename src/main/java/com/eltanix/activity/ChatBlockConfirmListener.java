package com.eltanix.activity;

import android.view.View;

/**
 * Confirm button of the block dialog: applies the current blockState for myUid and otherUid, then
 * closes the dialog.
 */
final class ChatBlockConfirmListener implements View.OnClickListener {

    final ChatClickListener outer;

    ChatBlockConfirmListener(ChatClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        MsgIMActivity.sendBlockRequest(this.outer.activity, this.outer.activity.blockState,
                this.outer.activity.myUid, this.outer.activity.otherUid);
        this.outer.activity.dialog.dismiss();
        this.outer.activity.dialog.cancel();
    }
}
