/*
 * Runnable that flags the shared UserSession as changed and then notifies its observers, so
 * observers registered on the session react when it runs.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.UserSession;

class LesDoTabNotifyRunnable implements Runnable {
    final LesDoTabActivity activity;

    LesDoTabNotifyRunnable(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserSession.getInstance(null).setChanged();
        UserSession.getInstance(null).notifyObservers();
    }
}
