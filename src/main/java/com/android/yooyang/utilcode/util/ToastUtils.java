package com.android.yooyang.utilcode.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Toasts with a custom view (see MiuiToast). In the forms taking both, the toast is long when
 * showLong is true or duration is MiuiToast.LENGTH_LONG.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static MiuiToast make(Context context, View view, boolean showLong, int duration) {
        return MiuiToast.MakeText(context, view, showLong || duration == MiuiToast.LENGTH_LONG);
    }

    public static MiuiToast makeCustom(Context context, View view, boolean showLong, int duration) {
        return make(context, view, showLong, duration);
    }

    public static MiuiToast makeCustomToast(Context context, View view, boolean showLong, int duration) {
        return make(context, view, showLong, duration);
    }

    public static MiuiToast showCustom(Context context, View view, boolean showLong) {
        return MiuiToast.MakeText(context, view, showLong);
    }

    public static MiuiToast createCustom(Context context, View view, boolean showLong) {
        return MiuiToast.MakeText(context, view, showLong);
    }

    /** Inflates layoutId, puts text in its TextView textId and makes the toast of it. */
    public static MiuiToast makeWithText(Context context, int layoutId, boolean showLong, int duration,
                                         int textId, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = (TextView) view.findViewById(textId);
        if (textView != null) {
            textView.setText(text);
        }
        return make(context, view, showLong, duration);
    }
}
