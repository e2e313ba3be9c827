/*
 * Starts image uploads through one shared instance, checking the network first and showing the
 * common network error toast when it is down. getInstance must be called before any upload,
 * because it sets the static activity and handler the tasks use, and each call replaces them for
 * all later uploads. uploadCompressed goes through ImageUploadResultTask, and the other two go
 * through ImageUploadTask.
 */
package com.eltanix.task;

import com.eltanix.AppConfig;
import android.app.Activity;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

import java.io.File;

public final class ImageUploader {
	private static ImageUploader instance;
	private static Activity activity;
	static Handler handler;

	private ImageUploader() {
	}

	public static ImageUploader getInstance(Activity activity, Handler handler) {
		ImageUploader.activity = activity;
		ImageUploader.handler = handler;
		if (instance == null) {
			instance = new ImageUploader();
		}
		return instance;
	}

	public final void uploadCompressed(String path, String userid, String module,
			String userNumber) {
		String pathLog = "path:" + path;
		CommonUtils.placeholderA();
		String beginSizeLog = "bitmap begin size:" + (float) (new File(path).length() / 1000);
		CommonUtils.placeholderA();
		// The path of the compressed copy replaces the original path, so the compressed file is
		// the one uploaded.
		path = CommonUtils.compressImageToFile(path);
		String endSizeLog = "bitmap end size:" + (float) (new File(path).length() / 1000);
		CommonUtils.placeholderA();
		String[] parms = new String[]{path, userid, module, userNumber};
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new ImageUploadResultTask(this, activity).execute(parms);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	/**
	 * Passes the handler so that success also sends what 3, which uploadImage does not.
	 */
	public final void uploadAvatar(String... parms) {
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new ImageUploadTask(this, activity, handler).execute(parms);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}

	public final void uploadImage(String... strings) {
		if (CommonUtils.refreshNetworkStatus(activity)) {
			new ImageUploadTask(this, activity).execute(strings);
		} else {
			CommonUtils.showLongToastRes(activity, R.string.common_net_error);
		}
	}
}
