package com.android.yooyang.util;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Starts a screen whose answer comes back to the caller's onActivityResult under the scanner
 * request code (IntentIntegrator.REQUEST_CODE), as the QR scanner screens do.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Nothing happens when activity is null (a detached fragment's activity). */
    public static void startActivity(Activity activity, Class<? extends Activity> screen) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, screen), IntentIntegrator.REQUEST_CODE);
    }

    public static void launch(Activity activity, Class<? extends Activity> screen) {
        startActivity(activity, screen);
    }
}
