package com.android.yooyang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * What a scanned code leads to: a link of the app's own scheme opens its screen, a web address
 * opens in the browser, any other text is shown in a dialog.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static void handleScanResult(Activity activity, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Uri uri = Uri.parse(text.trim());
        if (UriRouter.SCHEME.equals(uri.getScheme())) {
            Intent intent = UriRouter.routeJump(activity, uri);
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            CommonUtil.openUrl(text.trim(), activity);
            return;
        }
        showMessage(activity, text);
    }

    /** Shows text in a dialog with an OK button. */
    public static void showMessage(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
