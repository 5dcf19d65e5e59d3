/*
 * Dialog button handler that finishes the held activity whichever button was pressed; context must
 * be an Activity or the cast throws.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final Context context;

    FinishOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }
}
