package log;

import android.util.Log;

/**
 * Stand-in for the anti-fraud (device risk) SDK's LogUtil: writes to the Android debug log only.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
