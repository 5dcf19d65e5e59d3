/*
 * Subscriber that queries the current user for each value it receives, using a callback that hides
 * the tab marker, then fetches the latest data and refreshes the user; errors are only printed.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import rx.Subscriber;

class LesDoTabSubscriber extends Subscriber<Integer> {
    final LesDoTabActivity activity;

    LesDoTabSubscriber(LesDoTabActivity lesDoTabActivity) {
        this.activity = lesDoTabActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Integer s) {
        // The received value is never read, so every emitted item triggers the same three calls in
        // this order.
        PhotoUploader.getInstance().queryUser(UserSession.getInstance(null).userId, new LesDoRedDotCallback(this));
        PhotoUploader.getInstance().fetchLatestData();
        PhotoUploader.getInstance().refreshUser(this.activity, UserSession.getInstance(null).userId);
    }
}
