package com.eltanix.activity;

import android.view.View;

final class ChatTemplateSendNowListener implements android.view.View.OnClickListener {
	final MsgIMActivity activity;
    ChatTemplateSendNowListener(MsgIMActivity msgIMActivity) {
    	activity = msgIMActivity;
    }

    /**
     * The block state is checked before the settings' now_send_text is sent, with a flag of 1.
     */
    public final void onClick(View view) {
    	activity.checkBlockState();
		activity.sendTextMessage(activity.rightInfo.getReligion(), 1);
    }
}
