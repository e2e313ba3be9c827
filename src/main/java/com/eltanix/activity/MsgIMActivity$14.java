package com.eltanix.activity;

import com.eltanix.pull.lib.OnRefreshListener;

/**
 * Pull-to-refresh listener delegating to the activity's refresh().
 */
final class MsgIMActivity$14 implements OnRefreshListener {

    final MsgIMActivity activity;

    MsgIMActivity$14(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.refresh();
    }
}
