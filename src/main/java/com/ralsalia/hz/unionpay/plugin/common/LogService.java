package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Local log collection: on start, one LogCollectorThread pass stops logcat processes an earlier
 * pass of this app left running (found in the output of ps), starts a new logcat writing to a
 * dated file in the app's "log" folder, and keeps only the newest files. Nothing in the plug-in
 * starts it; a host app may start it as a service.
 */
public class LogService extends Service {
	private static final String TAG = "LogService";
	/** How many log files are kept, the one being written included. */
	private static final int MAX_LOG_FILES = 5;

	/** Held during a collection pass, so two passes never run at once. */
	final Semaphore lock = new Semaphore(1);
	final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	String currentLogFileName;
	private File logDir;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new LogCollectorThread(this).start();
		return START_NOT_STICKY;
	}

	/** Makes the log folder and names this pass's file after the current time. */
	final void prepareCollection() {
		this.logDir = new File(getFilesDir(), "log");
		this.logDir.mkdirs();
		this.currentLogFileName = this.logDateFormat.format(new Date()) + ".log";
	}

	/** The lines ps prints, header first. */
	final List getProcessLines() throws IOException, InterruptedException {
		List lines = new ArrayList();
		Process process = Runtime.getRuntime().exec("ps");
		Thread out = new StreamLineReader(this, process.getInputStream(), lines);
		Thread err = new StreamLineReader(this, process.getErrorStream());
		out.start();
		err.start();
		process.waitFor();
		out.join();
		return lines;
	}

	/** One ProcessInfo per ps line after the header: user, pid, ppid and the last column, the name. */
	final List parseProcessInfo(List lines) {
		List infos = new ArrayList();
		for (int i = 1; i < lines.size(); i++) {
			String[] columns = ((String) lines.get(i)).trim().split("\\s+");
			if (columns.length >= 4) {
				ProcessInfo info = new ProcessInfo(this);
				info.user = columns[0];
				info.pid = columns[1];
				info.ppid = columns[2];
				info.name = columns[columns.length - 1];
				infos.add(info);
			}
		}
		return infos;
	}

	/** Stops the logcat processes that run as this app's user, left by an earlier pass. */
	final void handleProcessInfo(List infos) {
		String myUser = null;
		String myPid = String.valueOf(android.os.Process.myPid());
		for (Object o : infos) {
			if (myPid.equals(((ProcessInfo) o).pid)) {
				myUser = ((ProcessInfo) o).user;
			}
		}
		for (Object o : infos) {
			ProcessInfo info = (ProcessInfo) o;
			if (info.name.equals("logcat") && info.user.equals(myUser)) {
				android.os.Process.killProcess(Integer.parseInt(info.pid));
			}
		}
	}

	/** Starts logcat writing to this pass's file; it runs on after the pass. */
	final void startCollector() throws IOException {
		String file = new File(this.logDir, this.currentLogFileName).getAbsolutePath();
		Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time", "-f", file });
		new StreamLineReader(this, process.getInputStream()).start();
		new StreamLineReader(this, process.getErrorStream()).start();
	}

	/** Deletes the oldest log files beyond MAX_LOG_FILES; the file being written is never one. */
	final void handleCollectedLog() {
		File[] files = this.logDir.listFiles();
		if (files == null || files.length <= MAX_LOG_FILES) {
			return;
		}
		Arrays.sort(files, new LogFileComparator(this));
		for (int i = 1; i <= files.length - MAX_LOG_FILES; i++) {
			files[i].delete();
		}
	}

	/** The date part of a log file name. */
	final String extractDate(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}

	final void recordError(String text) {
		Log.e(TAG, text);
	}
}
