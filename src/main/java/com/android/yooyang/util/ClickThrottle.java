/*
 * Debounces UI clicks with five independent timestamps, one per check, each with its own window:
 * 300 ms for rapid, 500 ms for quick and fast, 2000 ms for spam and repeat. Every method is static
 * synchronized, so all five share the class lock.
 */
package com.android.yooyang.util;

public class ClickThrottle {
    /**
     * Because each timestamp starts at 0, the first call of each check returns false.
     */
    private static long lastSpamClickTime = 0;
    private static long lastQuickClickTime = 0;
    private static long lastRepeatClickTime = 0;
    private static long lastFastClickTime = 0;
    private static long lastRapidClickTime = 0;

    /**
     * 连续点击,间隔小于300毫秒返回true
     */
    public static synchronized boolean isRapidClick() {
        // The timestamp is updated on both outcomes, so the window slides. Calls 250 ms apart keep
        // returning true after the first, because each gap is measured from the previous call, not
        // from the first one.
        long time = System.currentTimeMillis();
        // 300毫秒
        if (time - lastRapidClickTime < 300) {
            lastRapidClickTime = time;
            return true;
        }
        lastRapidClickTime = time;
        return false;
    }

    /**
     * 间隔小于2000毫秒返回true
     */
    public static synchronized boolean isSpamClick() {
        long time = System.currentTimeMillis();
        // 2000毫秒
        if (time - lastSpamClickTime < 2000) {
            lastSpamClickTime = time;
            return true;
        }
        lastSpamClickTime = time;
        return false;
    }

    /**
     * 500毫秒快速按钮点击
     */
    public static synchronized boolean isQuickClick() {
        long time = System.currentTimeMillis();
        if (time - lastQuickClickTime < 500) {
            lastQuickClickTime = time;
            return true;
        }
        lastQuickClickTime = time;
        return false;
    }

    /**
     * 检测是否重复点击,间隔2秒钟
     */
    public static synchronized boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        if (time - lastRepeatClickTime < 2000) {
            lastRepeatClickTime = time;
            return true;
        }
        lastRepeatClickTime = time;
        return false;
    }

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastFastClickTime < 500) {
            lastFastClickTime = time;
            return true;
        }
        lastFastClickTime = time;
        return false;
    }
}
