package com.eltanix.activity;

import com.eltanix.pull.lib.OnRefreshListener;

/**
 * Pull-to-refresh listener that reloads the first page of messages.
 */
final class MsgIMActivity$15 implements OnRefreshListener {

    final MsgIMActivity activity;

    MsgIMActivity$15(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.reloadFirstPage();
    }
}
