package com.eltanix.activity;

import android.view.View;

/**
 * Listener that does nothing on click.
 */
final class ChatRealNameLaterListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatRealNameLaterListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
