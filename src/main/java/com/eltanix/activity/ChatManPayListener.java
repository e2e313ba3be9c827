package com.eltanix.activity;

import android.view.View;

/**
 * The men's pay prompt; sending is allowed again before either pay request is made.
 */
final class ChatManPayListener implements android.view.View.OnClickListener {
    final MsgIMActivity activity;
    final boolean payNow;

    ChatManPayListener(MsgIMActivity activity, boolean flag) {
        this.activity = activity;
        payNow = flag;
    }

    @Override
    public final void onClick(View v) {
        activity.canSend = true;
        // True pays now for this other user; false requests the purchase list.
        if (payNow) {
            activity.countAction("pay_onclick_count_pay_now_man");
            activity.payHelper.loadDetail(activity.otherUid, "1");
            return;
        } else {
            activity.countAction("pay_onclick_count_go_buy_man");
            activity.payHelper.loadPageList("2", "android");
            return;
        }
    }
}
