package com.eltanix.activity;

import android.view.View;

/**
 * Allows sending again and then requests the purchase list.
 */
final class MsgIMActivity$8$1 implements View.OnClickListener {
    final MsgIMActivity$8 outer;

    MsgIMActivity$8$1(MsgIMActivity$8 msgIMActivity8) {
        this.outer = msgIMActivity8;
    }

    @Override
    public final void onClick(View v) {
        this.outer.activity.canSend = true;
        this.outer.activity.payHelper.loadPageList("2", "android");
    }
}
