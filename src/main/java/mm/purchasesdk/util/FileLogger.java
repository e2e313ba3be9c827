package mm.purchasesdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The SDK's file log: appends each line that LogWriter writes to mmiap.log in the files folder of the
 * activity that called the SDK, so a purchase can be traced after the fact. Lines written before
 * any activity is known go to logcat only.
 */
public final class FileLogger {

	private FileLogger() {
	}

	public static synchronized void write(String tag, String message) {
		Context context = SdkConfig.getContext();
		if (context == null) {
			return;
		}
		try {
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), "mmiap.log"), true);
			writer.write(System.currentTimeMillis() + " " + tag + ": " + message + "\n");
			writer.close();
		} catch (IOException e) {
			// the file log is a copy of logcat; losing a line of it stops nothing
		}
	}
}
