package com.sigmob.sdk.base.common.logging;

import android.util.Log;

/**
 * Stand-in for the Sigmob ads SDK's LogUtil: writes to the Android log only.
 */
public final class LogUtil {

    private static final String TAG = "sigmob";

    private LogUtil() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
