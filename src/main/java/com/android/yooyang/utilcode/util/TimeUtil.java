package com.android.yooyang.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and time formatting.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /** millis formatted with pattern (SimpleDateFormat), in the default time zone. */
    public static String millisToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
