/*
 * Dialog button listener tied to a LesDoTabActivity. Its onClick ignores the dialog and the button
 * and does nothing.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class LesDoDialogClickListener implements DialogInterface.OnClickListener {

    final LesDoTabActivity activity;

    LesDoDialogClickListener(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
