package com.eltanix.activity;

import com.eltanix.pull.lib.OnRefreshListener;

/**
 * Pull-to-refresh listener that reloads the first page of messages.
 */
final class ChatLoadMoreListener implements OnRefreshListener {

    final MsgIMActivity activity;

    ChatLoadMoreListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.reloadFirstPage();
    }
}
