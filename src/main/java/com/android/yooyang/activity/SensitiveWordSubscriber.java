package com.android.yooyang.activity;

import com.android.yooyang.live.model.KeyWordInfo;
import com.android.yooyang.util.Logger2;

import rx.Subscriber;

/**
 * Receives the live keyword answer requested when the tab screen starts. The answer holds only
 * result and reason, so a failure is logged and nothing else changes.
 */
class SensitiveWordSubscriber extends Subscriber<KeyWordInfo> {
    final LesDoTabActivity activity;

    SensitiveWordSubscriber(LesDoTabActivity activity) {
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
    public void onNext(KeyWordInfo keyWordInfo) {
        if (keyWordInfo != null && keyWordInfo.getResult() != 0) {
            Logger2.d("findLiveKeyWord failed: " + keyWordInfo.getReason());
        }
    }
}
