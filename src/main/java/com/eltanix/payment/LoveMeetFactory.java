package com.eltanix.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.eltanix.util.DownloadListener;
import com.eltanix.util.ProgressDownloader;

import java.io.File;

/**
 * JavaScript bridge "loveMeetFactory" of the love-meet page, also used by a reward task's detail
 * screen: downloads a partner app behind a progress dialog and opens the installer on it. The
 * install itself is seen by the screens' PackageAddedReceiver, which reports it for the reward.
 */
public class LoveMeetFactory {

	private final Activity activity;

	/** The screen's handler is not needed: the download reports in its own dialog. */
	public LoveMeetFactory(Handler handler, Activity activity) {
		this.activity = activity;
	}

	/** Downloads the app at url as "name.apk" into the app's download folder, then installs it. */
	@JavascriptInterface
	public void downloadSoftForUrl(final String name, final String url) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setTitle(name);
				dialog.setMessage("正在下载...");
				dialog.setMax(100);
				dialog.show();
				ProgressDownloader downloader = new ProgressDownloader(activity, dialog);
				downloader.setListener(new DownloadListener() {
					public void success(Object file) {
						dialog.dismiss();
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile((File) file),
								"application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(install);
					}

					public void cancelled() {
						dialog.dismiss();
					}

					public void failed() {
						dialog.dismiss();
						Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
				File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				if (folder == null) {
					folder = new File(activity.getFilesDir(), "download");
				}
				downloader.download(url, folder.getPath(), name + ".apk");
			}
		});
	}
}
