package mm.purchasesdk.util;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The SDK's log: each line goes to logcat and to the file log (FileLogger). Its callers once used
 * two names for it, Log2 and LogWriter; they all call this class now. debug, info, warn and error
 * write at levels 0, 3, 1 and 2.
 */
public final class LogWriter implements InvocationHandler {

    // messages below this level are not written
    public static int level = -1;
    
    private static boolean writable = true;

    public static String primaryConfig = "0";
    public static String secondaryConfig = "0";

    public static void writeLog(int l, String tag, String message) {
        if (l >= level) {
            switch (l) {
                case 0:
                    Log.d(tag, message);
                    FileLogger.write(tag, message);
                    break;
                case 1:
                    Log.w(tag, message);
                    FileLogger.write(tag, message);
                    break;
                case 2:
                    Log.e(tag, message);
                    FileLogger.write(tag, message);
                    break;
                default:
                    Log.i(tag, message);
                    FileLogger.write(tag, message);
                    break;
            }
        }
    }

    public static void writeError(String tag, String message, Exception e) {
        if (2 >= level) {
            Log.e(tag, message, e);
            FileLogger.write(tag, message);
        }
    }


    /** Starts a session's log at the lowest level, so every line is written. */
    public static void init() {
        level = -1;
    }

    public static void debug(String tag, String message) {
        writeLog(0, tag, message);
    }

    public static void debug(String tag, String message, Exception e) {
        writeLog(0, tag, message + ": " + e);
    }

    public static void info(String tag, String message) {
        writeLog(3, tag, message);
    }

    public static void warn(String tag, String message) {
        writeLog(1, tag, message);
    }

    public static void error(String tag, String message) {
        writeLog(2, tag, message);
    }

    public static void error(String tag, String message, Exception e) {
        writeError(tag, message, e);
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
        return null;
    }
}
