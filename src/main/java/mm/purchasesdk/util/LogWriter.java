package mm.purchasesdk.util;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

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


    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
        return null;
    }
}
