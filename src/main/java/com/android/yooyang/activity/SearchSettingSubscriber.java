/*
 * For each emitted event, opens the search settings screen for a result with request code 0 and
 * then calls colseSearchNew on the live tab activity; errors are only printed.
 */
package com.android.yooyang.activity;

import rx.Subscriber;

class SearchSettingSubscriber extends Subscriber<Void> {
    final LiveTabActivity activity;

    SearchSettingSubscriber(LiveTabActivity activity) {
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
        activity.startActivityForResult(SearchSettingActivity.startSearchSettingActivity(activity, 2), 0);
        activity.colseSearchNew();
    }
}
