/*
 * Single shared starter for the version check in RecommendLoadTask, which writes its result to
 * recommend. Each getInstance call replaces the static context and handler. The context must be a
 * StartActivity because loadRecommend casts it, and with no network only the error toast is shown.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.activity.StartActivity;
import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.util.CommonUtils;

public final class RecommendManager {
	private String tag = "Sample_Recommend_Logical";
	private static RecommendManager instance;
	private static Context context;
	static Handler handler;
	VersionInfo recommend;

	private RecommendManager() {
	}
	public static RecommendManager getInstance(Context context, Handler handler) {
		RecommendManager.context = context;
		RecommendManager.handler = handler;
		if (instance == null) {
			instance = new RecommendManager();
		}
		return instance;
	}

	public final void loadRecommend() {
		if (CommonUtils.refreshNetworkStatus(context)) {
			new RecommendLoadTask(this, (StartActivity) context).execute();
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
}
