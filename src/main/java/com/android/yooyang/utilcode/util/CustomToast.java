package com.android.yooyang.utilcode.util;

import android.content.Context;

/**
 * A toast of a layout whose TextView textId shows a text (see ToastUtils.makeWithText).
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static MiuiToast make(Context context, int layoutId, boolean showLong, int duration,
                                 int textId, CharSequence text) {
        return ToastUtils.makeWithText(context, layoutId, showLong, duration, textId, text);
    }
}
