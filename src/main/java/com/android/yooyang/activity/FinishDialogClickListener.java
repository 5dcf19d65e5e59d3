/*
 * Dialog button listener that closes ContinueCreateCardActivity; the button index k is ignored, so
 * any button it is attached to finishes the screen.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ContinueCreateCardActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int k) {
        activity.finish();
    }

    FinishDialogClickListener(ContinueCreateCardActivity continuecreatecardactivity) {
        activity = continuecreatecardactivity;
    }
}
