package com.android.yooyang.utilcode.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A toast that shows a custom view in the middle of the screen, short (about 2 s) or long (about
 * 3.5 s). Made with MakeText and shown with show(), like a Toast.
 */
public class MiuiToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private MiuiToast(Context context, View view, int duration) {
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /** showLong picks the long duration. */
    public static MiuiToast MakeText(Context context, View view, boolean showLong) {
        return new MiuiToast(context, view, showLong ? LENGTH_LONG : LENGTH_SHORT);
    }

    /** duration is LENGTH_SHORT or LENGTH_LONG. */
    public static MiuiToast MakeText(Context context, View view, int duration) {
        return new MiuiToast(context, view, duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
