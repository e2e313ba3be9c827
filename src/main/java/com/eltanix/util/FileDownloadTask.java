/*
 * Downloads one URL to a local file on a background thread, updating an optional ProgressDialog
 * with percent progress and telling the owning ProgressDownloader's listener the outcome.
 * doInBackground expects params as URL, target directory and file name, and any existing file at
 * that path is deleted and recreated. onPreExecute records startTime and downloadFile stores
 * contentLength. onPostExecute then notifies the listener and, on a new thread, takes endTime and
 * passes both times and the length to owner.fileDownloader.report.
 */
package com.eltanix.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloadTask extends AsyncTask<String, Integer, File> {
	private ProgressDialog progressDialog;
	final ProgressDownloader owner;
	/**
	 * Taken from the response's Content-Length value and read later by the report thread in
	 * onPostExecute.
	 */
	int contentLength;
	long startTime;
	long endTime;

	public FileDownloadTask(ProgressDownloader progressDownloader,
			ProgressDialog progressDialog) {
		this.owner = progressDownloader;
		this.progressDialog = progressDialog;
	}

	/**
	 * Returns the written file, or null when an IOException occurs; a malformed URL also yields
	 * null because the URL is parsed before file is assigned.
	 */
	private File downloadFile(String... params) {
		BufferedOutputStream bos = null;
		File file = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(params[0]);
			conn = (HttpURLConnection) url.openConnection();
			file = new File(params[1], params[2]);

			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
			} else {
				file.delete();
			}
			file.createNewFile();

			bos = new BufferedOutputStream(new FileOutputStream(file));
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			contentLength = conn.getContentLength(); 
			int readSize = 0;
			int currentSize = 0;
			byte[] temp = new byte[1024];
			int progress = 0;
			while ((readSize = is.read(temp)) != -1) {
				bos.write(temp, 0, readSize);
				currentSize += readSize;
				// Percent of bytes read so far, e.g. 512000 of 1024000 gives 50; values of 100 are
				// held back here and sent once after the streams are closed.
				progress = (int) ((float) currentSize / contentLength * 100);
				if (progress < 100) {
					publishProgress(progress);
				}
			}
			conn.disconnect();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached after both the completed and the IOException paths, so the dialog is set to 100
		// either way.
		publishProgress(100);
		return file;
	}

	@Override
	protected final File doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (owner.listener != null) {
			owner.listener.cancelled();
		}
	}

	@Override
	protected final void onPostExecute(File result) {
		super.onPostExecute(result);
		// A zero-length file counts as a failure, as does a null result from an error in
		// downloadFile.
		if (result != null && result.length() > 0) {
			if (owner.listener != null) {
				owner.listener.success(result);
			}
		} else {
			if (owner.listener != null) {
				owner.listener.failed();
			}
		}
		// endTime is taken inside this thread, after the listener callbacks above have run, so the
		// reported span includes them.
		new Thread(new Runnable() {

			@Override
			public void run() {
				endTime = System.currentTimeMillis();
				owner.fileDownloader.report("m1", "d2", StatsTracker
						.encode(System.currentTimeMillis() + ""), startTime,
						endTime, contentLength, StatsTracker
								.contextInfo(owner.context));
			}
		}).start();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog != null) {
			progressDialog.setProgress(0);
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}
}
