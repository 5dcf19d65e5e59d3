/*
 * Runnable that asks the activity held by the profile guest click listener to start the social
 * list screen with argument 4.
 */
package com.android.yooyang.activity;

class SociallistRunnable implements Runnable {
    final ProfileGuestClickListener holder;

    SociallistRunnable(ProfileGuestClickListener holder) {
        this.holder = holder;
    }

    public void run() {
        holder.activity.startSociallistActivity(4);
    }
}
