package com.android.yooyang.utilcode.util;

import android.content.Context;
import android.view.View;

/**
 * A short tip showing a custom view, as a toast (see MiuiToast).
 */
public final class TipPopup {

    private TipPopup() {
    }

    public static MiuiToast create(Context context, View view, boolean showLong) {
        return MiuiToast.MakeText(context, view, showLong);
    }
}
