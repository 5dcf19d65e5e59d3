/*
 * Runnable that opens the social list with argument 2 through the activity held by its
 * ProfileAdvancedClickListener.
 */
package com.android.yooyang.activity;

class SocialListLaunchRunnable implements Runnable {
    final ProfileAdvancedClickListener host;

    SocialListLaunchRunnable(ProfileAdvancedClickListener listener) {
        this.host = listener;
    }

    @Override
    public void run() {
        this.host.activity.startSociallistActivity(2);
    }
}
