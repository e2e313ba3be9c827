/*
 * Downloads a new APK in a started service and offers it for install. onStart reads the
 * VersionInfo extra, sets the version name, target directory and URL, then hands off to
 * VersionCheckTask; the static onCheckStarted and onCheckFinished hooks forward to
 * showNotification and installApk. downloadApk reads the whole response into memory, posting
 * per-chunk byte counts to progressHandler, which turns them into a percentage on the
 * notification, then writes the bytes to a file whose name must match the one installApk opens.
 * Counters and handlers are static, so all instances share them.
 */
package com.eltanix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.eltanix.AppConfig;
import com.eltanix.R;
import com.eltanix.entitypojo.VersionInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载新版本服务
public class VersionLoadService extends Service {
	/* 相关参数 */
	private VersionInfo versionInfo; // 版本信息
	String versionName; // 版本名
	private String downloadUrl; // 下载地址
	/**
	 * Static and set in onStart; read by both downloadApk and installApk.
	 */
	static File apkDir; // APK目录
	static Handler toastHandler; // handler
	private static Handler progressHandler; // 进度handler
	NotificationManager notificationManager = null; // 通知管理
	Notification notification = null; // 通知信息[通知栏]
	int startId; // 任务id
	/**
	 * Running total updated on the main thread by progressHandler and reset to 0 when a download
	 * completes.
	 */
	static int downloadedBytes = 0; // 下载的字节数
	static int totalBytes = 0; // 需要/总共下载的字节数
	static final Object downloadLock = new Object(); // 下载锁
	/**
	 * Set false at the start of downloadApk and true only after the file is fully written;
	 * installApk installs only when it is true.
	 */
	volatile boolean apkReady = false; // APK是否已完整下载
	int notificationId = 19172439;
	Intent notificationIntent = null;
	PendingIntent pendingIntent = null;

	// 初始化下载进度通知
	void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress bar starts indeterminate; progressHandler later switches it to a
		// determinate 0 to 100 bar.
		notification = new Notification(R.drawable.ic_launcher, "Sunvale",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.update_notifi);
		notification.contentView.setProgressBar(R.id.pb, 100, 0, true);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationIntent = new Intent();
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	// 安装下载完成的APK并停止服务
	void installApk() {
		if (apkReady) {
			toastHandler.sendEmptyMessage(2);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// This file name is built the same way as in downloadApk; changing one without the
			// other breaks the install.
			intent.setDataAndType(
					Uri.fromFile(new File(apkDir, "baihe_" + versionName + ".apk")),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		// Stops with the startId recorded in onStart, so a newer start request keeps the service
		// alive; this runs whether or not the APK was ready.
		int id = startId;
		synchronized (downloadLock) {
			stopSelfResult(id);
		}
	}

	/** The download starts: the progress notification shows. */
	static void onCheckStarted(VersionLoadService service) {
		service.showNotification();
	}

	/** The download ended: the new version is offered for install and the service stops. */
	static void onCheckFinished(VersionLoadService service) {
		service.installApk();
	}

	@Override
	public void onCreate() {
		// Both handlers are created here on the main thread, so messages sent from the download
		// thread are handled there.
		toastHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Toast durations 0 and 1 are LENGTH_SHORT and LENGTH_LONG.
					Toast.makeText(VersionLoadService.this, "正在下载新版本,请稍候...",
							0).show();
					break;
				case 1:
					Toast.makeText(VersionLoadService.this, "新版本下载失败,请重新下载",
							1).show();
					break;
				case 2:
					Toast.makeText(VersionLoadService.this, "新版本下载完成", 1).show();
					break;
				}
			}
		};
		progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each progress message carries the total length in arg1 and the chunk size in
				// arg2.
				totalBytes = msg.arg1;
				if (msg.what == 0) {
					downloadedBytes += msg.arg2;
					// 计算下载完成百分比
					int complete = downloadedBytes * 100 / totalBytes;
					// Example: of 1,000,000 bytes, once 100,000 have arrived complete is 10 and
					// the bar moves to 10%; percentages not divisible by 10 skip the update.
					if (complete % 10 == 0) {
						if(complete<=100){
							notification.contentView.setProgressBar(R.id.pb, 100, complete,
								false);
							notification.contentView.setTextViewText(R.id.showProgress,
								complete + "%");
						
							notificationManager.notify(notificationId, notification);
							
						}
						

					}

				} else if (msg.what == 1) {
					// What 1, sent once the body is complete, clears the counters for the next
					// download; -1 does the same.
					downloadedBytes = 0;
					totalBytes = 0;
				} else if (msg.what == -1) {
					downloadedBytes = 0;
					totalBytes = 0;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Remembered so installApk can stop exactly this request.
		this.startId = startId;
		versionInfo = (VersionInfo) intent
				.getSerializableExtra("version");
		// 检查到新版本检测操作的返回结果
		if (versionInfo == null) {
			stopSelf(this.startId); // 停止下载服务
			return;
		}
		versionName = versionInfo.getLastVersion(); // 版本名
		apkDir = AppConfig.getFileUtils().createDirectory("baihe/apk"); // apk存在路径
		downloadUrl = versionInfo.getUpdateUrl();
		// 主线程已有Looper时不能再次创建
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		new VersionCheckTask(VersionLoadService.this, this)
				.execute();
	}

	// 下载最新APK
	public final Boolean downloadApk() {
		// Cleared first so a failed download never leaves an earlier success visible to
		// installApk.
		apkReady = false;
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Connection", "Keep-Alive"); // 保持活动

			 conn.setRequestProperty("User-Agent",
			 "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

			conn.setConnectTimeout(25 * 1000);
			conn.setDoOutput(false);
			conn.setDoInput(true);
			conn.connect();
			// Any status other than 200 ends the download as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			// The length is -1 when the server sends none; then no progress is posted and the
			// length check below is skipped.
			final int fileLength = conn.getContentLength();
			inputStream = new BufferedInputStream(conn.getInputStream());
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			final byte[] chunk = new byte[8192];
			int readBytes = 0;
			while (true) {
				// Reads up to 8192 bytes per pass, keeping the whole file in memory until it is
				// complete.
				final int incremental = inputStream.read(chunk);
				if (incremental == -1) {
					break;
				}
				buffer.write(chunk, 0, incremental);
				readBytes += incremental;
				if (fileLength > 0) {
					Message msg = new Message();
					msg.arg1 = fileLength;
					msg.what = 0;
					msg.arg2 = incremental;
					progressHandler.sendMessage(msg);
				}
			}
			final byte[] apkData = buffer.toByteArray();
			// A known length must match exactly: 1,000,000 expected but 999,000 read returns false
			// and nothing is written.
			if (fileLength >= 0 && readBytes != fileLength) {
				return false;
			} else {
				Message msg = new Message();
				msg.what = 1;
				progressHandler.sendMessage(msg);

				AppConfig.getInstance();
				// With internal storage, the 755 mode on each directory and 644 on the file let
				// processes outside the app, such as the package installer, reach and read the
				// APK.
				if (!AppConfig.getFileUtils().useExternalStorage) {
					// 获取目录文件访问权限
					ProcessBuilder builder = new ProcessBuilder("chmod", "755",
							"/data/data/com.eltanix/");
					builder.start();
					builder = new ProcessBuilder("chmod", "755",
							"/data/data/com.eltanix/files/");
					builder.start();
					builder = new ProcessBuilder("chmod", "755",
							"/data/data/com.eltanix/files/baihe/");
					builder.start();
					builder = new ProcessBuilder("chmod", "755",
							"/data/data/com.eltanix/files/baihe/apk");
					builder.start();
				}
				File apkFile = new File(apkDir, "baihe_" + versionName + ".apk");
				// Any earlier file for this version is removed before writing.
				if (apkFile.exists()) {
					apkFile.delete();
				}
				final BufferedOutputStream outputStream = new BufferedOutputStream(
						new FileOutputStream(apkFile));
				outputStream.write(apkData);
				outputStream.flush();
				outputStream.close();

				AppConfig.getInstance();
				if (!AppConfig.getFileUtils().useExternalStorage) {
					// 获取文件组可读权限
					ProcessBuilder builder = new ProcessBuilder("chmod", "644",
							apkFile.getPath());
					builder.start();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
			}
		}
		// Reached only when no return or exception occurred above.
		apkReady = true;
		return true;
	}

}
