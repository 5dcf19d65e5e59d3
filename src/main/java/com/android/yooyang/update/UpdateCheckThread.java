/*
 * Worker thread that, once started, runs the update checker's getAppVersionUpdate off the calling
 * thread.
 */
package com.android.yooyang.update;

class UpdateCheckThread extends Thread {
    final UpdateChecker updateChecker;

    UpdateCheckThread(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    public void run() {
        this.updateChecker.getAppVersionUpdate();
    }
}
