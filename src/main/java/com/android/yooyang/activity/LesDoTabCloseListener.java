/*
 * Dialog button handler that closes the tab screen with finish; the button index is ignored, so
 * every button it is set on behaves the same.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class LesDoTabCloseListener implements android.content.DialogInterface.OnClickListener {
    final LesDoTabActivity activity;

    LesDoTabCloseListener(LesDoTabActivity lesDoTabActivity) {
        this.activity = lesDoTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
