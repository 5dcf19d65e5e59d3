/*
 * Gives status bar and navigation bar heights from the framework's own dimen resources, tells
 * whether a navigation bar takes screen space by comparing the display's real and usable sizes,
 * and gives the screen width from the app context. All values are pixels and are read anew on each
 * call.
 */
package com.android.yooyang.utilcode.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.android.yooyang.util.UiUtils;

/**
 * Status bar, navigation bar and screen sizes, in pixels, from the application's resources.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier gives 0 when the framework defines no such dimen, which yields a height of
        // 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight() {
        Resources resources = Resources.getSystem();
        // This is the resource value even when no bar is on screen; hasNavBar tells that.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether an on-screen navigation bar takes part of the screen (real size larger than usable size). */
    public static boolean hasNavBar() {
        WindowManager wm = (WindowManager) UiUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // Either axis counts, so a side bar in landscape is found too: real 1080x2340 against
        // usable 1080x2210 gives true.
        return real.y != usable.y || real.x != usable.x;
    }

    public static int getScreenWidth() {
        return UiUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
