package com.android.yooyang.util;

import java.util.Calendar;

/**
 * The constellation of a birthday (epoch millis), shown after the date.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long birthdayMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthdayMillis);
        return CommonUtil.getConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
