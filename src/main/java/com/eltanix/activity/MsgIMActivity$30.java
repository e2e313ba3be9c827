/*
 * Reacts only to code 592137, whose obj must be an Object array; its first element decides which
 * flags are passed to access$12000 on the activity.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

final class MsgIMActivity$30 extends Handler {
    final MsgIMActivity activity;

    MsgIMActivity$30(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 592137:
                if (msg.obj != null) {
                    // The element is compared as is, without toString: the String "0" gives
                    // (false, false), while null, an Integer 0 or any other value gives (true,
                    // false).
                    if (!"0".equals(((Object[]) msg.obj)[0])) {
                        MsgIMActivity.access$12000(this.activity, true, false);
                        return;
                    } else {
                        MsgIMActivity.access$12000(this.activity, false, false);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
