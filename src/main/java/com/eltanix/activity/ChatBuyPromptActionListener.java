package com.eltanix.activity;

import com.eltanix.adapter.ActionListener;

/**
 * Adapter action that runs the same activity step as the buy prompt click.
 */
final class ChatBuyPromptActionListener implements ActionListener {
    final MsgIMActivity activity;

    ChatBuyPromptActionListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        MsgIMActivity.access$13700(this.activity);
    }
}
