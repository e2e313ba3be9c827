package com.eltanix.activity;

import android.view.View;

/**
 * Confirm button of the block dialog: applies the current blockState for myUid and otherUid, then
 * closes the dialog.
 */
final class MsgIMActivity$22$2 implements View.OnClickListener {

    final MsgIMActivity$22 outer;

    MsgIMActivity$22$2(MsgIMActivity$22 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        MsgIMActivity.access$11400(this.outer.activity, this.outer.activity.blockState,
                this.outer.activity.myUid, this.outer.activity.otherUid);
        this.outer.activity.dialog.dismiss();
        this.outer.activity.dialog.cancel();
    }
}
