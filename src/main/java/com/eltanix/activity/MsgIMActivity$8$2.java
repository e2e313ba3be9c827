package com.eltanix.activity;

import android.view.View;

/**
 * Only allows sending again; it makes no other change.
 */
final class MsgIMActivity$8$2 implements View.OnClickListener {
    final MsgIMActivity$8 outer;

    MsgIMActivity$8$2(MsgIMActivity$8 msgIMActivity8) {
        this.outer = msgIMActivity8;
    }

    @Override
    public final void onClick(View v) {
        this.outer.activity.canSend = true;
    }
}
