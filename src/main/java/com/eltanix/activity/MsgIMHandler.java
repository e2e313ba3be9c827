/*
 * Acts only on what = 1 messages, and only while MsgIMActivity is not paid: arg1 of 1 shows the
 * heads-up layout if the birth place is not "0" and replies are not locked; any other arg1 hides
 * both the emotion panel and the heads-up layout. Every message is still passed to the base
 * handler.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MsgIMHandler extends Handler {
    final MsgIMActivity activity;

    MsgIMHandler(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (activity.isPaid) {
                    return;
                }
                if (msg.arg1 == 1) {
                    if (!"0".equals(activity.rightInfo.getBirthPlace()) && !activity.replyLocked) {
                        activity.headsUpLayout.setVisibility(View.VISIBLE);
                    }
                } else {

                    activity.emotionPanel.setVisibility(View.GONE);
                    activity.headsUpLayout.setVisibility(View.GONE);
                }

                break;
        }
        super.handleMessage(msg);
    }
}
