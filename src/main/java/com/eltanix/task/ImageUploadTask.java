/*
 * Uploads image data for ImageUploader and reacts on the UI thread with a toast for the server's
 * "1", "-1", "-2" or "-3" replies or for a null result. It passes isCanceled false, so no loading
 * dialog is shown. onPreExecute stamps startTime and the background step records the file path. On
 * success, a separate thread reports the file's size and both timestamps to StatsTracker.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StatsTracker;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;

final class ImageUploadTask extends
		DialogAsyncTask<String, Void, Object> {
	final ImageUploader owner;
	Activity activity;
	long startTime;
	long uploadTime;
	StatsTracker progressHelper;
	private Handler handler;
	public ImageUploadTask(ImageUploader imageUploader, Activity activity) {
		super(activity, null, false, "", false);
		this.owner = imageUploader;
		this.activity = activity;
		progressHelper = new StatsTracker(activity);
	}
	
	/**
	 * Only this constructor keeps a handler; with the other one, success shows a toast but sends
	 * no message.
	 */
	public ImageUploadTask(ImageUploader imageUploader, Activity activity,
			Handler handler) {
		super(activity, null, false, "", false);
		this.owner = imageUploader;
		this.activity = activity;
		this.handler = handler;
		progressHelper = new StatsTracker(activity);
	}

	private Object upload(String... parms) {
		try {
			if (parms.length > 0) {
				// filePath is written on the worker thread and read in onPostExecute after
				// doInBackground returns, as AsyncTask orders them, and the reporting thread then
				// uses it.
				filePath = parms[0];
			}
			return AppConfig.getHttpWorkFactory().uploadData(parms);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return this.upload(params);
	}
	String filePath;
	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);

		if (result != null) {
			if (result.equals("1")) {
				uploadTime = System.currentTimeMillis();

				// Reporting runs on its own thread, so the file-length read and the StatsTracker
				// call stay off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						progressHelper.reportUpload("m2", "d3",
								StatsTracker.encode(System.currentTimeMillis()+""), startTime,
								uploadTime, new File(filePath).length(), StatsTracker.getPageName(activity));
					}
				}).start();
				if (handler != null) {
					Message message = new Message();
					message.obj = "upload_success";
					message.what = 3;
					handler.sendMessage(message);
				}
				CommonUtils.showShortToast("图片上传成功,正在审核中...", activity);
			} else if (result.equals("-1")) {
				CommonUtils.showShortToast("图片格式不符合要求", activity);
			} else if (result.equals("-2")) {
				CommonUtils.showShortToast("您没有选择要上传的头像", activity);
			} else if (result.equals("-3")) {
				CommonUtils.showShortToast("请登录后在上传图片", activity);
			}
		} else {
			CommonUtils.showShortToast("图片上传失败", activity);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		startTime = System.currentTimeMillis();
	}
}
