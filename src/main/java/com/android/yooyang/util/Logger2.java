/*
 * Wraps the logger library's static calls. tag hands back the library's printer for one tag, and
 * every other method turns the message into text and passes it, with its arguments, to one level.
 * The many names differ only in level: debug for d, log, debug, logDebug, print, logFormat,
 * logFormatted, logf, logMessage, logText, logWithArgs, b, g and f; info for i and info; verbose
 * for verbose; error for e, error and logError.
 */
package com.android.yooyang.util;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * Untagged logging through the logger library: a message, formatted with
 * String.format when arguments follow it.
 */
public class Logger2 {

    private Logger2() {
    }

    private static String text(Object message) {
        // String.valueOf makes a null message the text "null" rather than handing null to the
        // library.
        return String.valueOf(message);
    }

    public static Printer tag(String tag) {
        // Logs nothing itself; the caller writes through the returned printer.
        return Logger.t(tag);
    }

    public static void d(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void log(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void debug(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logDebug(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void print(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logFormat(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logFormatted(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logf(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logMessage(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logText(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void logWithArgs(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void b(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void g(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void f(Object message, Object... args) {
        Logger.d(text(message), args);
    }

    public static void i(Object message, Object... args) {
        Logger.i(text(message), args);
    }

    public static void info(Object message, Object... args) {
        Logger.i(text(message), args);
    }

    public static void verbose(Object message, Object... args) {
        Logger.v(text(message), args);
    }

    public static void e(Object message, Object... args) {
        // e, error and logError take no Throwable, so an exception can only be logged as part of
        // the text or the arguments.
        Logger.e(text(message), args);
    }

    public static void error(Object message, Object... args) {
        Logger.e(text(message), args);
    }

    public static void logError(Object message, Object... args) {
        Logger.e(text(message), args);
    }
}
