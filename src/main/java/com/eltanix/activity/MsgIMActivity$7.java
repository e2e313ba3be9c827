package com.eltanix.activity;

import android.view.View;

/**
 * Listener that does nothing on click.
 */
final class MsgIMActivity$7 implements View.OnClickListener {
    final MsgIMActivity activity;

    MsgIMActivity$7(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
