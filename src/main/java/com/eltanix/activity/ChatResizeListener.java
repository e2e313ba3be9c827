package com.eltanix.activity;

import android.os.Message;

import com.eltanix.customview.OnScrollListener;

/**
 * Turns scroll changes into message 1 for the helper handler: arg1 is 2 when the value grows, 1
 * otherwise, so equal values count as decreasing.
 */
final class ChatResizeListener implements OnScrollListener {

    final MsgIMActivity activity;

    ChatResizeListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(int previous, int current) {
        boolean increasing;
        if (previous < current) {
            increasing = true;
        } else {
            increasing = false;
        }

        Message message = new Message();
        message.what = 1;
        byte direction;
        if (increasing) {
            direction = 2;
        } else {
            direction = 1;
        }

        message.arg1 = direction;
        this.activity.helper.sendMessage(message);
    }
}
