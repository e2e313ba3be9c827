/*
 * Handles the reply to a report submission on the main thread. For message 0, a null payload shows
 * a network-error toast, while any non-null payload shows a success toast and closes the activity.
 * Other message codes are ignored.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

final class JuBaoResultHandler extends Handler {
	
	final MsgSendJuBaoActivity activity;

	JuBaoResultHandler(MsgSendJuBaoActivity msgSendJuBaoActivity) {
		activity = msgSendJuBaoActivity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			
		case 0:
			if (msg.obj == null) {
				CommonUtils.showLongToast(activity,
						activity.getResources().getString(R.string.common_net_error));
			} else {
				int status = (Integer) msg.obj;
				CommonUtils.showLongToast(activity,
						activity.getResources().getString(R.string.msg_jubao_succeed));
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
