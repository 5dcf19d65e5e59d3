/*
 * Passes the withdraw eligibility reply straight to the profit fragment's handleAllowResult.
 */
package com.android.yooyang.withdraw.profit;

import com.android.yooyang.live.model.AllowGetRMBUserInfo;

import rx.Subscriber;

class UserInfoSubscriber extends Subscriber<AllowGetRMBUserInfo> {
    private final ProfitFragment fragment;

    UserInfoSubscriber(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed; handleAllowResult is not called.
        e.printStackTrace();
    }

    @Override
    public void onNext(AllowGetRMBUserInfo allowGetRMBUserInfo) {
        fragment.handleAllowResult(allowGetRMBUserInfo);
    }
}
