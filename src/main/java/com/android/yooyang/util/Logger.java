/*
 * d and debug pass the message to the library unchanged; verbose first turns it into text with
 * String.valueOf, so a null message prints as "null".
 */
package com.android.yooyang.util;

/**
 * Untagged debug logging through the logger library.
 */
public class Logger {

    private Logger() {
    }

    public static void d(Object message) {
        com.orhanobut.logger.Logger.d(message);
    }

    public static void debug(Object message) {
        com.orhanobut.logger.Logger.d(message);
    }

    public static void verbose(Object message) {
        com.orhanobut.logger.Logger.v(String.valueOf(message));
    }
}
