package com.android.yooyang.utilcode.util;

import android.util.Log;

/**
 * Logging to logcat: e(message) logs an error under the default tag, i(tag, message) an
 * information line under the given tag.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
