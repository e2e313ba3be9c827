package com.eltanix.activity;

import android.view.View;

/**
 * Cancel button of the block dialog: only closes it, changing no state.
 */
final class MsgIMActivity$22$1 implements View.OnClickListener {

    final MsgIMActivity$22 outer;

    MsgIMActivity$22$1(MsgIMActivity$22 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.activity.dialog.dismiss();
        this.outer.activity.dialog.cancel();
    }
}
