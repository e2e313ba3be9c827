/*
 * Sends a photo removal request off the UI thread and, on a returned value of 0, drops the entry
 * at the stored position from the adapter's list and redraws the grid; any other value shows a
 * failure toast. Dialog handling matches DeleteAudioTask.
 */
package com.eltanix.adapter;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.DialogAsyncTask;
import com.eltanix.util.CommonUtils;

final class DeletePhotoTask extends DialogAsyncTask {
	private int position;
	private HttpWorkFactory dataService;
	final PhotoGridAdapter adapter;

	public DeletePhotoTask(PhotoGridAdapter gridAdapter, Activity context, String doingMsg, int position2) {
		super(context, null, true, doingMsg, true);
		this.adapter = gridAdapter;
		this.position = position2;
		this.dataService = AppConfig.getHttpWorkFactory();
	}

	private Integer deletePhotos(String... params) {
		// -1 is the result when getCount throws, and only 0 counts as success.
		int requestIntValue = -1;
		try {
			requestIntValue = dataService.getCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestIntValue;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return deletePhotos((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer resutl = (Integer) result;
		super.onPostExecute(resutl);
		int r = resutl;
		if (r == 0) {
			// Removal shifts every later entry down one index, including the trailing add
			// placeholder, which stays last.
			adapter.photos.remove(position);
			adapter.notifyDataSetChanged();
			CommonUtils.showShortToast("删除照片成功", adapter.context);
		} else {
			CommonUtils.showShortToast("删除照片失败", adapter.context);
		}
	}
}
