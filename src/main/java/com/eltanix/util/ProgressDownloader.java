/*
 * Wraps a single FileDownloadTask created in the constructor, which receives this object and the
 * progress dialog. download checks its arguments and starts that task, and cancelDownload cancels
 * it.
 */
package com.eltanix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

/**
 * 封装通过AsyncTask下载远程文件操作
 *
 */
public final class ProgressDownloader {

	/**
	 * Keys are held weakly and bitmaps softly, so entries can disappear once a key is unreferenced
	 * or memory runs low.
	 */
	public WeakHashMap<Object, SoftReference<Bitmap>> imageCache = new WeakHashMap<Object, SoftReference<Bitmap>>();
	private FileDownloadTask downloadTask;
	Context context;
	StatsTracker fileDownloader;
	DownloadListener listener;

	private ProgressDownloader() {
	}

	public ProgressDownloader(Context ctx, ProgressDialog progressDialog) {

		this.context = ctx;
		this.fileDownloader = new StatsTracker(ctx);
		this.downloadTask = new FileDownloadTask(this,
												 progressDialog);
	}

	/**
	 * 设置异步下载监听
	 */
	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 下载远程文件, 三个参数均不能为空
	 * @param url 远程文件地址
	 * @param localPath 保存本地的文件路径
	 */
	public final void download(String url, String localPath, String msg) {
		if (url == null || url.trim().equals("") || localPath == null || localPath.trim().equals("") || msg == null || msg.trim().equals("")) {
			throw new IllegalArgumentException("DownloadHaveProgress.class's download method have IllegalArgumentException");
		}
		// An AsyncTask executes only once, so a second download call on the same instance throws
		// IllegalStateException.
		downloadTask.execute(new String[] {
				url, localPath, msg
		});
	}

	/**
	 * 取消当前下载任务
	 */
	public final boolean cancelDownload() {
		// cancel(true) may interrupt the running thread. It returns false if the task already
		// finished or was cancelled.
		return this.downloadTask.cancel(true);
	}
}
