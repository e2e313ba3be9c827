package com.eltanix.activity;

import android.content.Intent;
import android.view.View;

import com.eltanix.util.CommonUtils;

/**
 * Counts the real-name prompt tap, then starts verification without waiting for a result.
 */
final class ChatRealNameGoListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatRealNameGoListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.incrementStatCount(this.activity.prefs, this.activity, "alertrealname");
        this.activity.intent = new Intent(this.activity, RealNameActivity.class);
        this.activity.startActivity(this.activity.intent);
    }
}
