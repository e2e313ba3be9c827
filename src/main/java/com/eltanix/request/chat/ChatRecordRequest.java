package com.eltanix.request.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.sayhi.ActivityRequests;

/**
 * The chat screen's requests, under the chat's names: the same requests as ActivityRequests
 * (which the mail screen calls directly), reporting to the same handler.
 */
public final class ChatRecordRequest {

	private final ActivityRequests requests;

	public ChatRecordRequest(Context context, Handler handler) {
		requests = new ActivityRequests(context, handler);
	}

	/** One page of the chat history with destId (chat.php?act=getUserIMChatList): what 1912. */
	public void loadRecords(Activity activity, String destId, String pageSize, String page) {
		requests.loadChatRecords(activity, destId, pageSize, page);
	}

	/** Blocks or unblocks a member, params {add|del, own uid, other uid}: what 1. */
	public void submit(Activity activity, String[] params) {
		requests.loadInfo(activity, params);
	}

	/** Deletes the chosen messages, params {JSON array of them}: what 12. */
	public void deleteMessages(Activity activity, String[] params) {
		requests.loadSummary(activity, params);
	}
}
