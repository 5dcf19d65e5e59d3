/*
 * Error handler for an Rx subscription that only prints the throwable's stack trace and changes no
 * activity state.
 */
package com.android.yooyang.activity;

import rx.functions.Action1;

class ErrorPrintAction implements Action1<Throwable> {
    final LiveTabActivity activity;

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }

    ErrorPrintAction(LiveTabActivity livetabactivity) {
        activity = livetabactivity;
    }
}
