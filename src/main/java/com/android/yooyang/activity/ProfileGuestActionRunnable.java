/*
 * Runnable that passes a freshly created empty map and the stored info string to
 * setActionCommonInfo.
 */
package com.android.yooyang.activity;

import java.util.HashMap;

class ProfileGuestActionRunnable implements Runnable {
    private final ProfileGuestAdvancedActivity activity;
    private final String commonInfo;

    ProfileGuestActionRunnable(ProfileGuestAdvancedActivity profileGuestActivity, String info) {
        this.activity = profileGuestActivity;
        this.commonInfo = info;
    }

    @Override
    public void run() {
        // A new map is created on every run, so repeated runs never share entries.
        HashMap<String, Object> map = new HashMap<>();
        activity.setActionCommonInfo(map, commonInfo);
    }
}
