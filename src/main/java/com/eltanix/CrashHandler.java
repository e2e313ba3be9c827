/*
 * Installs itself as the process-wide default uncaught-exception handler and records crash
 * details. init has to run first: it stores both contexts and remembers the handler that was
 * installed before. On a crash, uncaughtException sets a crash flag in shared preferences, passes
 * any crash log already on disk to two other calls, and then starts a CrashLogThread with the
 * throwable. saveCrashLog gathers the channel, app version, device fields and stack trace into one
 * text and saves it through the app's FileUtils.
 */
package com.eltanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Set by init to the default handler that was installed before this one.
	 */
	private static Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CrashHandler instance = new CrashHandler();
	/**
	 * appContext through errorInfo are rewritten on every saveCrashLog call and hold the parts of
	 * the most recent report.
	 */
	Context appContext;
	String versionInfo;
	String mobileInfo;
	String channelId;
	StringBuilder logBuilder;
	String errorInfo;
	/**
	 * Produces the report timestamp as year, month, day, hour, minute and second joined by
	 * hyphens.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private Context hostContext;
	
	private CrashHandler() {
	}
	
	public static CrashHandler getInstance() {
		return instance;
	}
	
	// Builds the crash report and writes it to baihe/log/crashlog.txt
	static boolean saveCrashLog(CrashHandler handler, Throwable throwable) {
		if (throwable != null) {
			Context context = handler.appContext;
			String time = handler.dateFormat.format(Long.valueOf(System.currentTimeMillis()));
			handler.channelId = CommonUtils.getAppChannelInfo(context);
			handler.versionInfo = handler.getVersionName();
			handler.mobileInfo = getDeviceInfo();
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// Closing the PrintWriter flushes the printed stack trace into the StringWriter before
			// it is read on the next line.
			throwable.printStackTrace(printWriter);
			printWriter.close();
			handler.errorInfo = writer.toString();
			handler.logBuilder = new StringBuilder();
			handler.logBuilder.append("[" + time + "]").append("channel_id= " + handler.channelId + "******")
					.append("versionInfo= " + handler.versionInfo + "******").append("mobileInfo= " + handler.mobileInfo + "******")
					.append("errorInfo= " + handler.errorInfo + "******");
			InputStream stream = CommonUtils.stringToStream(handler.logBuilder.toString());
			AppConfig.getFileUtils().saveStream("baihe/log", "crashlog.txt", stream);
		}
		return true;
	}
	
	/**
	 * Reads every public static field of Build by reflection and writes one "NAME=value" line for
	 * each. If any exception occurs, such as a null value failing on toString, the loop stops, but
	 * the lines already appended are still returned.
	 */
	static String getDeviceInfo() {
		StringBuffer deviceInfo = new StringBuffer();
		try {
			Field[] fields = Build.class.getFields();
			for (Field field : fields) {
				field.setAccessible(true);
				// The receiver is null because Build's fields are static.
				Object value = field.get(null);
				deviceInfo.append(field.getName() + "=" + value.toString());
				deviceInfo.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceInfo.toString();
	}
	
	/**
	 * Returns the installed package's versionName, or a fixed fallback text when the package
	 * lookup fails. Needs appContext, so init must have run.
	 */
	final String getVersionName() {
		String versionName;
		PackageManager pm = appContext.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "版本號未知";
		}
		return versionName;
	}
	
	/**
	 * hostContext is used for shared preferences and for reading the stored log.
	 * applicationContext is used to build the report.
	 */
	public final void init(Context applicationContext, Context hostContext) {
		this.hostContext = hostContext;
		this.appContext = applicationContext;
		// The previous default has to be captured before this object replaces it; otherwise the
		// saved value would be this handler itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		// Mode 0 is a private preferences file. commit writes synchronously, so the flag is stored
		// before the crash goes any further.
		SharedPreferences.Editor editor = hostContext.getSharedPreferences("baihe_sf", 0).edit();
		editor.putBoolean("baihe_crash_status", true);
		editor.commit();
		FileUtils fileUtils = AppConfig.getFileUtils();
		Context context = hostContext;
		// Reads the log that already exists on disk before the thread below is started. fileExists
		// and readFile take the file name first and the directory second, while saveStream takes
		// the directory first.
		if (fileUtils.fileExists("crashlog.txt", "baihe/log")) {
			String st = fileUtils.readFile("crashlog.txt", "baihe/log");
			com.b.a.a.a.c.a(context, st);
			com.umeng.a.a_2.a(context, st);
		}
		new CrashLogThread(this, throwable).start();
	}
}
