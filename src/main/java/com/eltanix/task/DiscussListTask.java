/*
 * Loads a list of talks using the caller's argument array and a mode, with an optional loading
 * dialog tied to a cancel listener. The list goes to the DiscussManager's handler with a message
 * code chosen by mode.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.eltanix.model.StatusEntity;

import java.util.List;

final class DiscussListTask extends DialogAsyncTask<String, String, List<StatusEntity>> {
	
	final DiscussManager owner;

	private int mode;

	/**
	 * Stays null when the API call throws, which onPostExecute reports as failure for modes 1 and
	 * 2.
	 */
	List<StatusEntity> results = null;

	public DiscussListTask(DiscussManager owner, Activity context,
			DialogInterface.OnCancelListener cancelListener,String message,
			boolean showDialog, int mode) {
		super(context, cancelListener, true,message, showDialog);
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	protected final List<StatusEntity> doInBackground(String... params) {
		return fetchTalks(params);
	}

	private List<StatusEntity> fetchTalks(String... params) {
		try {
			results = owner.apiClient.getMapStatusList(params, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	@Override
	protected final void onPostExecute(List<StatusEntity> list) {
		super.onPostExecute(list);
		Message message = new Message();
		message.obj = list;
		// Mode 1 maps to 307 or 308 and mode 2 to 272 or 273, by whether the list is null; an
		// empty list still counts as success. Any other mode sends the message with what left at 0
		// and obj holding the list, which may be null.
		switch (mode) {
		case 1:
			if (list != null) {
				message.what = 307;
				owner.handler.sendMessage(message);
			} else {
				// 失败
				message.what = 308;
				owner.handler.sendMessage(message);
			}
			break;
		case 2:
			if (list != null) {
				message.obj = list;
				message.what = 272;
				owner.handler.sendMessage(message);
			} else {
				// 失败
				message.what = 273;
				owner.handler.sendMessage(message);
			}
			break;
		default:
			owner.handler.sendMessage(message);
			break;
		}
	}
}
