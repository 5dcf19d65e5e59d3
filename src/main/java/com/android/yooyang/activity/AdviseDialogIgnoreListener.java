/*
 * Dialog button handler for the advice screen whose click takes no action of its own, whatever
 * button index arrives in which.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class AdviseDialogIgnoreListener implements DialogInterface.OnClickListener {
    private final AdviseActivity activity;

    AdviseDialogIgnoreListener(AdviseActivity adviseActivity) {
        this.activity = adviseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
