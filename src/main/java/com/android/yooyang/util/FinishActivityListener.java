/*
 * Dialog button listener that finishes the activity it holds as a plain Context.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Context context;

    FinishActivityListener(Context context) {
        this.context = context;
    }

    /**
     * The cast throws ClassCastException unless the context is an Activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) this.context).finish();
    }
}
