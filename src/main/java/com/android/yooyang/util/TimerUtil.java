/*
 * Date and time helpers: parsing and formatting in fixed patterns, and sorting a time into today,
 * yesterday or older by the device's calendar. The day bounds come from Calendar in the default
 * time zone, while parseDate fixes Asia/Shanghai. The one shared instance also sends the stored
 * last-friend time for the signed-in user.
 */
package com.android.yooyang.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimerUtil {

    private static final String TAG = "TimerUtil";

    /**
     * The instance is created when the class loads, so this does not return null.
     */
    public static TimerUtil getInstance() {
        return instance;
    }

    // Parses the text with the given pattern in the Asia/Shanghai time zone; null if it does not match.
    @SuppressLint({"SimpleDateFormat"})
    public static Date parseDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date date;
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            Logger2.error("TimerUtil-stringToDate-ParseException-e>" + e.getMessage(), new Object[0]);
            date = null;
        }
        return date;
    }

    public static boolean isYesterday(long date) {
        LongRange range = getYesterdayRange();
        // getEnd holds the first millisecond of the day and getStart the last, so this tests
        // strictly between them. A time exactly at midnight does not count.
        return date > range.getEnd() && date < range.getStart();
    }

    /**
     * Uses the default locale and time zone; the pattern gives a four-digit year and a two-digit
     * month and day, each followed by a Chinese unit character.
     */
    public static String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return sdf.format(new Date(date));
    }

    /**
     * Today shows only hours and minutes. Yesterday adds a yesterday label in Chinese or English.
     * Older times add the month and day: numeric in Chinese, an abbreviated month name otherwise.
     * Chinese is chosen when the default language starts with "zh".
     */
    public static String formatRelativeTime(Date date) {
        String fmt;
        boolean isChina = Locale.getDefault().getLanguage().startsWith("zh");
        long time = date.getTime();
        if (isToday(time)) {
            fmt = "HH:mm";
        } else if (isYesterday(time)) {
            // ASCII letters in a SimpleDateFormat pattern are field codes, so the English word is
            // joined as plain text. The Chinese characters in the other patterns are not such
            // letters and pass through as written.
            if (!isChina) {
                return "Yesterday " + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
            }
            fmt = "昨天 HH:mm";
        } else if (isChina) {
            fmt = "M月d日 HH:mm";
        } else {
            fmt = "MMM dd HH:mm";
        }

        if (isChina) {
            return new SimpleDateFormat(fmt, Locale.CHINESE).format(date);
        }
        return new SimpleDateFormat(fmt, Locale.ENGLISH).format(date);
    }

    /**
     * Steps back one day, then takes 00:00:00.000 and 23:59:59.999 of that day from two fresh
     * calendars. The first goes into end and the last into start, the order that isYesterday reads
     * them in.
     */
    public static LongRange getYesterdayRange() {
        long start;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        start = cal.getTime().getTime();
        long start1 = start;
        cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        start = cal.getTime().getTime();
        long end = start;
        LongRange retVal = new LongRange();
        retVal.setEnd(start1);
        retVal.setStart(end);
        return retVal;
    }

    public static boolean isToday(long date) {
        LongRange range = getTodayRange();
        // The same strict test as isYesterday, against today's bounds.
        return date > range.getEnd() && date < range.getStart();
    }

    /**
     * Works like getYesterdayRange for the current day, with end holding the first millisecond and
     * start the last.
     */
    public static LongRange getTodayRange() {
        long start;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        start = cal.getTime().getTime();
        long start1 = start;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        start = cal.getTime().getTime();
        long end = start;
        LongRange retVal = new LongRange();
        retVal.setEnd(start1);
        retVal.setStart(end);
        return retVal;
    }

    /**
     * 0 stands for text that did not parse, so it cannot be told apart from the epoch.
     */
    public static long parseTimeMillis(String text, String pattern) {

        Date parseDate = parseDate(text, pattern);
        if (parseDate != null) {
            return parseDate.getTime();
        } else {
            return 0;
        }
    }

    /**
     * Uses the default time zone and locale, unlike parseDate; the result is null only if
     * formatting throws.
     */
    public static String formatDateTime(long date) {
        String result = null;
        SimpleDateFormat endSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = endSdf.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void syncLastFriendTime(Context context) {

        // Sends nothing when no user is signed in. Otherwise the stored time (0 if never saved)
        // goes to the dynamic-remind URL, and DataResponseHandler gets this instance and the
        // context.
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
            return;
        }
        String json = RequestBuilder.getInstance(context).buildGetMessageDataRequest(getLastFriendTime(context));
        ApiClient.getInstance(context).sendCmd(json, ApiClient.dynamicRemindUrl, new DataResponseHandler(this, null, context));
    }

    public Long getLastFriendTime(Context context) {
        // Mode 0 is private mode; a missing key reads as 0.
        SharedPreferences setting = context.getSharedPreferences("young", 0);
        return setting.getLong("lastFriendTime", 0L);
    }

    // True when the two times are less than 30 seconds apart.
    public static boolean isCloseInTime(long timeMillis1, long timeMillis2) {
        // The order of the two arguments does not matter. Times 29,999 ms apart count as close;
        // 30,000 ms apart do not.
        if (Math.abs(timeMillis1 - timeMillis2) < 30 * 1000) {
            return true;
        }
        return false;
    }

    private static TimerUtil instance = new TimerUtil();
}
