package com.android.yooyang.activity;

/**
 * Records a profile page action on the UI thread.
 */
class ZhugeActionRunnable implements Runnable {
    final ProfileAdvancedActivity activity;
    final String action;

    ZhugeActionRunnable(ProfileAdvancedActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        ProfileAdvancedActivity.onZhugeVisibles(action);
    }
}
