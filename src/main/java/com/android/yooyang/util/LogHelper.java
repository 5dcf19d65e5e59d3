/*
 * Every method turns the message into text with String.valueOf, so a null message logs as "null",
 * and passes it with its arguments to one level of the logger library. All of them use the debug
 * level except warn, which uses the warning level.
 */
package com.android.yooyang.util;

import com.orhanobut.logger.Logger;

/**
 * Untagged logging through the logger library, in the forms the login, share
 * and pay code uses.
 */
public class LogHelper {

    private LogHelper() {
    }

    private static String text(Object message) {
        return String.valueOf(message);
    }

    /**
     * log, d, debug, logDebug, logMessage, logFormatted and print are the same call under
     * different names.
     */
    public static void log(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void d(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void debug(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logDebug(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logMessage(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logFormatted(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void print(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void warn(Object message, Object... args) {
        Logger.w(text(message), args);
    }
}
