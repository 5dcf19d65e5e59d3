/*
 * Confirm handler for the blacklist dialog. It requests action 4 for the viewed user's id, the
 * same number ProfileFollowHttpHandler handles by setting isInBlackList.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

final class ProfileBlackDialogListener implements DialogInterface.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileBlackDialogListener(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.setAction(4, this.activity.id);
    }
}
