/*
 * RxJava subscriber that calls LiveTabActivity.startLive for each emitted item. Errors are only
 * printed, and completion does nothing.
 */
package com.android.yooyang.activity;

import rx.Subscriber;

class LiveStartSubscriber extends Subscriber<Void> {
    final LiveTabActivity activity;

    LiveStartSubscriber(LiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        activity.startLive();

    }
}
