package com.eltanix.activity;

import android.content.Intent;
import android.view.View;

import com.eltanix.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Confirm button of the real-name prompt: it counts the stat, re-enables input and opens the
 * verification screen for a result.
 */
final class ChatRealNameConfirmListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatRealNameConfirmListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "IM_RealNamePopCertain");
        CommonUtils.incrementStatCount(this.activity.prefs, this.activity, "alertrealname");
        this.activity.setInputEnabled(true);
        Intent i = new Intent(this.activity, RealNameActivity.class);
        // The tag tells the opened screen which activity called it.
        i.putExtra("tag", MsgIMActivity.class.getSimpleName());
        this.activity.startActivityForResult(i, MsgIMActivity.REALNAME_REQUEST_CODE);
    }
}
