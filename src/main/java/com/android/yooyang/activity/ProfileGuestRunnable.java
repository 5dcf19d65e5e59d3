/*
 * Runs on the UI thread for ProfileGuestDelayClickListener and calls startSociallistActivity(2) on
 * that listener's activity.
 */
package com.android.yooyang.activity;

final class ProfileGuestRunnable implements Runnable {
    final ProfileGuestDelayClickListener outer;

    ProfileGuestRunnable(ProfileGuestDelayClickListener listener) {
        this.outer = listener;
    }

    public void run() {
        this.outer.activity.startSociallistActivity(2);
    }
}
