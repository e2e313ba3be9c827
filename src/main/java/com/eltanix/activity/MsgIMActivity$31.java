/*
 * Handles code 592137 with an Object array in msg.obj, records in unusedFlag whether its first
 * element differs from "0", and then either shows the real-name dialog, calls unlockChat, or calls
 * access$12000(false, false).
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

import com.eltanix.R;

final class MsgIMActivity$31 extends Handler {
    final MsgIMActivity activity;

    MsgIMActivity$31(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 592137:
                if (msg.obj != null) {
                    // toString is called on the first element, so a null element throws
                    // NullPointerException instead of being treated as "not 0".
                    if (!"0".equals(((Object[]) msg.obj)[0].toString())) {
                        this.activity.unusedFlag = true;
                        // Any real name other than exactly "0" shows the dialog; a real name of
                        // "0" unlocks the chat straight away.
                        if (!"0".equals(this.activity.rightInfo.getRealName())) {
                            MsgIMActivity msgIMActivity = this.activity;
                            this.activity.getString(R.string.msg_send_rezheng);
                            msgIMActivity.showRealnameDialog("现在认证");
                            return;
                        }
                        this.activity.unlockChat();
                        return;
                    }
                    // A "0" first element clears the flag and passes (false, false), matching the
                    // "0" case of the previous handler.
                    this.activity.unusedFlag = false;
                    MsgIMActivity.access$12000(this.activity, false, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
