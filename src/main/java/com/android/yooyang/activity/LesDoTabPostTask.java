/*
 * Runnable wrapper that calls the tab activity's refreshTabState, so the refresh can be deferred.
 */
package com.android.yooyang.activity;

class LesDoTabPostTask implements Runnable {
    final LesDoTabActivity activity;

    LesDoTabPostTask(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshTabState();
    }
}
