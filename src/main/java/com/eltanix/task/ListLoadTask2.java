/*
 * Loads a chat session list for MessageLoader in the background and posts it to the loader's
 * handler as what 103. The loader's loading flag is set in onPreExecute and cleared in
 * onPostExecute, so it is true while a request is in flight. When the network check fails, a
 * refresh message is sent instead of a request. An exception posts what 102, and a null list posts
 * nothing from onPostExecute.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.parser2.ChatSessionListParser;
import com.eltanix.model.ChatEntity;
import com.eltanix.util.CommonUtils;

import java.util.List;

final class ListLoadTask2 extends LoadingAsyncTask {

	MessageLoader owner;

	public ListLoadTask2(MessageLoader owner, String message) {
		super(null, message, false);
		this.owner = owner;
	}

	/**
	 * args[0] is the URL given to MessageLoader.fetch and is sent with the loader's token. A null
	 * response skips parsing and returns null.
	 */
	private List<ChatEntity> requestList(Object args[]) {
		List<ChatEntity> list = null;
		try {
			if (CommonUtils.refreshNetworkStatus(owner.context)) {
				String value = HttpWorkFactory.getInstance().checkInstallAppSucess(
						(String) args[0], owner.token);
				if (value != null) {
					ChatSessionListParser parser = new ChatSessionListParser();
					list = (List<ChatEntity>) parser.parseResponse(value);
				}
			} else {
				CommonUtils.sendRefreshMessage(owner.handler);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Message message = new Message();
			message.what = 102;
			owner.handler.sendMessage(message);
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestList(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		owner.loading = false;
		List<ChatEntity> list = (List<ChatEntity>) result;
		if (list != null) {
			Message message = new Message();
			message.what = 103;
			message.obj = list;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loading = true;
	}

}
