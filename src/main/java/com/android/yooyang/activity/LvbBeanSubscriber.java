/*
 * Forwards each LVBBean emitted by the observable to LesDoTabActivity.applyLiveBean. Completion
 * and errors are swallowed, so a failed load produces no call and no error report here.
 */
package com.android.yooyang.activity;

import com.android.yooyang.lvb.model.LVBBean;

import rx.Subscriber;

class LvbBeanSubscriber extends Subscriber<LVBBean> {
    final LesDoTabActivity activity;

    LvbBeanSubscriber(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(LVBBean liveBean) {
        activity.applyLiveBean(liveBean);
    }
}
