package com.android.yooyang.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.yooyang.util.UiUtils;

/**
 * Shows a toast with the application context from any thread: a short one
 * (showShort) or a long one (showLong), from a text or a string resource.
 * A new toast cancels the one still on screen.
 */
public final class ToastUtils2 {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    private ToastUtils2() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(UiUtils.getAppContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(UiUtils.getAppContext().getText(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        final CharSequence message = text == null ? "null" : text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, duration);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(message, duration);
                }
            });
        }
    }

    private static void showNow(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(UiUtils.getAppContext(), text, duration);
        sToast.show();
    }
}
