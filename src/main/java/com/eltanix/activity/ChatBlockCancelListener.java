package com.eltanix.activity;

import android.view.View;

/**
 * Cancel button of the block dialog: only closes it, changing no state.
 */
final class ChatBlockCancelListener implements View.OnClickListener {

    final ChatClickListener outer;

    ChatBlockCancelListener(ChatClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.activity.dialog.dismiss();
        this.outer.activity.dialog.cancel();
    }
}
