/*
 * Loads the replies for a talk with a loading indicator tied to a view. It passes the first two
 * execute arguments to the API as talk id and user id. It then posts 309 with the list, or 310
 * when the call threw or returned null, to the DiscussManager's handler.
 */
package com.eltanix.task;

import android.os.Message;
import android.view.View;

import com.eltanix.model.CommentEntity;

import java.util.List;

final class ReplyListTask extends LoadingAsyncTask<String, String, List<CommentEntity>> {
	
	final DiscussManager owner;
	
	private View anchorView;

	/**
	 * Stays null when getCommentList throws, which onPostExecute reports as 310.
	 */
	List<CommentEntity> replies = null;

	public ReplyListTask(DiscussManager owner, View anchorView, String message) {
		super(anchorView, message, true);
		this.owner=owner;
		this.anchorView = anchorView;
	}

	@Override
	protected final List<CommentEntity> doInBackground(String... params) {
		return fetchReplies(params);
	}

	private List<CommentEntity> fetchReplies(String... params) {
		try {
			replies = owner.apiClient.getCommentList(params[0],
					params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return replies;
	}

	@Override
	protected final void onPostExecute(List<CommentEntity> list) {
		super.onPostExecute(list);
		Message message = new Message();
		// An empty list still counts as success and is sent with 309.
		if (list != null) {
			message.obj = list;
			message.what = 309;
			owner.handler.sendMessage(message);
		} else {
			message.what = 310;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
