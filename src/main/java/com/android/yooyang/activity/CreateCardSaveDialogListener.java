/*
 * Save-dialog button handler that stores the draft with the current pickImageList, logs an
 * analytics event and finishes the activity.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

final class CreateCardSaveDialogListener implements DialogInterface.OnClickListener {
    final CreateCardActivity activity;

    CreateCardSaveDialogListener(CreateCardActivity paramCreateCardActivity) {
        this.activity = paramCreateCardActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // This four-argument saveCreateCard keeps the picked images, whereas the exit dialog
        // passes an empty list.
        this.activity.saveCreateCard(100, "", "", this.activity.pickImageList);
        MobclickAgent.onEvent(this.activity, this.activity.getString(R.string
                .lesdo_please_wait_save_the_exit));
        this.activity.finish();
    }
}
