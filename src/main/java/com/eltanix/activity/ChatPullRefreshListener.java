package com.eltanix.activity;

import com.eltanix.pull.lib.OnRefreshListener;

/**
 * Pull-to-refresh listener delegating to the activity's refresh().
 */
final class ChatPullRefreshListener implements OnRefreshListener {

    final MsgIMActivity activity;

    ChatPullRefreshListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.refresh();
    }
}
