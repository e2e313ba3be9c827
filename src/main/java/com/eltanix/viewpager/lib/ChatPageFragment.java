package com.eltanix.viewpager.lib;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.eltanix.fragment.AllChatFragment;
import com.eltanix.fragment.MyAttentionFragment;

/**
 * Makes the pages of the message screen's pager: page 0 is every chat, page 1 the members the
 * user follows.
 */
public final class ChatPageFragment {

	private ChatPageFragment() {
	}

	public static Fragment newInstance(Context context, int page) {
		if (page == 0) {
			return new AllChatFragment(context);
		}
		return new MyAttentionFragment(context);
	}
}
