/*
 * Handles messages for the contact-share activity on the looper it is given: what 0 shows the
 * share_noLinkman string as a long toast, and any other code is ignored.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

/**
 * 通讯录 消息处理
 */
final class ContactMessageHandler
		extends Handler {

	final ShareToContactActivity activity;

	public ContactMessageHandler(ShareToContactActivity activity, Looper lp) {
		super(lp);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0 :
				CommonUtils.showLongToastRes(activity, R.string.share_noLinkman);
				break;
		}
	}
}
