/*
 * Runnable that tells the host listener's activity to open the social list with argument 3.
 */
package com.android.yooyang.activity;

class SocialListRunnable implements Runnable {
    final RunOnUiClickListener host;

    SocialListRunnable(RunOnUiClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.startSociallistActivity(3);
    }
}
