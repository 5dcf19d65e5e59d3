/*
 * Dialog click listener that keeps a reference to its activity but takes no action for any button.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class ContinueCreateCardDialogListener implements DialogInterface.OnClickListener {
    final ContinueCreateCardActivity activity;

    ContinueCreateCardDialogListener(ContinueCreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
