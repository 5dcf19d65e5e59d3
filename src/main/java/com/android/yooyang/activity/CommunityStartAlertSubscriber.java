/*
 * Receives the start-alert info for the community screen and passes each emitted item to the
 * activity's loadData. Errors only print a stack trace, and completion does nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.live.model.GetStartAlertInfo;

import rx.Subscriber;

class CommunityStartAlertSubscriber extends Subscriber<GetStartAlertInfo> {
    final CommunityFragmentActivity activity;

    CommunityStartAlertSubscriber(CommunityFragmentActivity activity) {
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
    public void onNext(GetStartAlertInfo getStartAlertInfo) {
        this.activity.loadData(getStartAlertInfo);
    }
}
