/*
 * Runnable that calls startSociallistActivity(4) on the activity reached through its
 * ProfileClickListener owner.
 */
package com.android.yooyang.activity;

class SocialListRunnable2 implements Runnable {
    final ProfileClickListener owner;

    SocialListRunnable2(ProfileClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.activity.startSociallistActivity(4);
    }
}
