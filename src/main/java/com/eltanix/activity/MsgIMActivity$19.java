package com.eltanix.activity;

import com.eltanix.customview.OnActionListener;

/**
 * Custom view action that forwards to the activity's access$13800 step.
 */
final class MsgIMActivity$19 implements OnActionListener {
    final MsgIMActivity activity;

    MsgIMActivity$19(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        MsgIMActivity.access$13800(this.activity);
    }
}
