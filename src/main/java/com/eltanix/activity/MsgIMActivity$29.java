/*
 * Handles messages posted to the chat screen, choosing one of three reactions by msg.what and
 * ignoring any other code. A result list opens BuyServiceActivity with the first entry's band name
 * as the "url" extra. A "0" status rebuilds the chat adapter from the activity's current fields
 * and reloads a page of messages. Code 65569 only sets canSend. Every branch reads and writes
 * fields of the held MsgIMActivity directly, so its state must already be set up when a message
 * arrives.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.eltanix.adapter.ChatMessageAdapter;
import com.eltanix.entitypojo.Skp_Bander_Result;

import java.util.List;

final class MsgIMActivity$29 extends Handler {
    final MsgIMActivity activity;

    MsgIMActivity$29(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 65560:
                Log.d(this.activity.logTag, "MEADOW_BANDER_OR_PAY_LIST_OK" + this.activity.inviteSending + this.activity.inviteInProgress);
                // msg.obj is cast without a check, so the sender must post a List of
                // Skp_Bander_Result; a null or empty list falls through and opens nothing.
                List<Skp_Bander_Result> list = (List) msg.obj;
                if (list != null && list.size() > 0) {
                    this.activity.unusedTag = ((Skp_Bander_Result) list.get(0)).getBandName();
                    String connWebUrl = list.get(0).getBandName();
                    Intent intent14 = new Intent(this.activity, BuyServiceActivity.class);
                    intent14.putExtra("url", connWebUrl);
                    this.activity.startActivity(intent14);
                    return;
                }
                return;
            case 65568:
                if (msg.obj != null) {
                    // Only the exact text "0" leads to the rebuild; "1" and every other non-null
                    // value take the access$12000(false, true) path below.
                    if (msg.obj.toString() != null && "0".equals(msg.obj.toString())) {
                        MsgIMActivity.access$3100(this.activity);
                        MsgIMActivity.access$3200(this.activity);
                        // rightInfo is changed before the new adapter is built, so the adapter is
                        // created with these "0" values.
                        this.activity.rightInfo.setBirthPlace("0");
                        this.activity.rightInfo.setUserId("0");
                        this.activity.chatAdapter = null;
                        // A fresh adapter is created, not the old one updated, so it picks up the
                        // current selectedMsgs, boxType, avatars, uids and rightInfo.
                        this.activity.chatAdapter = new ChatMessageAdapter(this.activity.selectedMsgs, this.activity.boxType, this.activity, this.activity,
                                this.activity.avatarUrl, this.activity.otherAvatarUrl, this.activity.app, this.activity.myUid,
                                this.activity.otherUid, this.activity.otherRealname, this.activity.emotionHelper, this.activity.rightInfo);
                        this.activity.messageList.setAdapter(this.activity.chatAdapter);
                        this.activity.headsUpLayout.setVisibility(View.GONE);
                        // Reloads using the activity's current pageIndex and pageSize for otherUid
                        // once the empty-looking new adapter is attached.
                        MsgIMActivity.access$10400(this.activity, this.activity.pageIndex, this.activity.pageSize, this.activity.otherUid);
                        return;
                    }
                    if ("1".equals(msg.obj.toString())) {
                        MsgIMActivity.access$12000(this.activity, false, true);
                        return;
                    }
                    MsgIMActivity.access$12000(this.activity, false, true);
                    return;
                }
                return;
            case 65569:
                this.activity.canSend = true;
                return;
            default:
                return;
        }
    }
}
