/*
 * Sends a voice-clip removal request for one photo off the UI thread and, when the returned value
 * is 0, sets that photo's audio id and status to "-100" and redraws the grid; any other value only
 * shows a failure toast. DialogAsyncTask supplies the progress dialog and threading, and the
 * adapter and row index are fixed at construction.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.DialogAsyncTask;
import com.eltanix.util.CommonUtils;

final class DeleteAudioTask extends DialogAsyncTask {
	private int position;
	private HttpWorkFactory dataService;
	final PhotoGridAdapter adapter;

	public DeleteAudioTask(PhotoGridAdapter gridAdapter, Context context, String doingMsg, int position2) {
		super(((Activity) context), null, true, doingMsg, true);
		this.adapter = gridAdapter;
		this.position = position2;
		this.dataService = AppConfig.getHttpWorkFactory();
	}

	private Integer deleteAudio(String... params) {
		// Starts at 1 so an exception from getFlag lands on the failure branch in onPostExecute.
		int requestIntValue = 1;
		try {
			requestIntValue = dataService.getFlag(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestIntValue;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return deleteAudio((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer resutl = (Integer) result;
		super.onPostExecute(resutl);
		int r = resutl;
		if (r == 0) {
			// With both fields at "-100", PhotoGridAdapter hides this row's voice button on the
			// next redraw while canEdit is false.
			adapter.photos.get(position).setAudioId("-100");
			adapter.photos.get(position).setAudioStatus("-100");
			adapter.notifyDataSetChanged();
			CommonUtils.showShortToast("删除语音成功", adapter.context);
		} else {
			CommonUtils.showShortToast("删除语音失败", adapter.context);
		}
	}
}
