/*
 * Starts profile-related tasks. Each method builds one task, gives it this manager so it can reach
 * the shared service and handler, and executes it. The shown tasks report back only through that
 * handler, using Message codes each task chooses.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Handler;

import com.eltanix.api.HttpWorkFactory;

public final class ProfileManager {

	HttpWorkFactory service;
	Handler handler;
	private static String TAG = "Baihe_Profile_Logical";

	public ProfileManager(HttpWorkFactory dataService, Handler handler) {
		service = dataService;
		this.handler = handler;
	}

	public final void loadList() {
		ResultLoaderTask task = new ResultLoaderTask(this);
		task.execute(new String[0]);
	}

	/**
	 * Cancelling the loading dialog finishes the activity through CancelFinishListener, and the
	 * uid is the task's only argument.
	 */
	public final void loadProfile(Activity activity, String uid) {
		CancelFinishListener cancelFinishListener = new CancelFinishListener(this, activity);
		ProfileLoadTask profileLoadTask = new ProfileLoadTask(this, activity, cancelFinishListener,
				"正在加载个人信息...");
		String[] uids = new String[1];
		uids[0] = uid;
		profileLoadTask.execute(uids);
	}

	public final void submitUpdate(Activity activity, String paramName, String groupId, String paramValue) {
		UpdateFieldTask fieldTask = new UpdateFieldTask(this, activity, "操作中...");
		String[] params = new String[3];
		params[0] = paramName;
		params[1] = groupId;
		params[2] = paramValue;
		fieldTask.execute(params);
	}

	public final void loadArray() {
		ArrayFetchTask task = new ArrayFetchTask(this);
		task.execute(new String[0]);
	}
}
