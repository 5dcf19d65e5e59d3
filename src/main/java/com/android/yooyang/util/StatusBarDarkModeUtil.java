package com.android.yooyang.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity and picks dark (dark = true) or light
 * status bar icons, with the MIUI call beside the platform flag as
 * WhiteStatusBaseActivity does. Below API 23 nothing changes.
 */
public class StatusBarDarkModeUtil {

    @TargetApi(23)
    public static void setStatusBarColorWithMode(Activity activity, boolean dark, int colorResId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
        int flags = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (MiuiUtils.isMiui()) {
            MiuiUtils.setStatusBarDarkMode(window, dark);
        }
    }
}
