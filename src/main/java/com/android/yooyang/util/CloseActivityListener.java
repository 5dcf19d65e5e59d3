/*
 * Dialog button listener that finishes the given activity, whichever button was pressed.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {
    final Activity activity;

    CloseActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
