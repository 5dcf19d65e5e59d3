package com.android.yooyang.withdraw.profit;

import android.text.TextUtils;

import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Subscriber;

/**
 * Answer to the withdrawal application sent from WithdrawDescPopup: a refusal (result other than
 * 0) shows the server's reason. It may run off the main thread, which ToastUtils2 allows.
 */
class ApplyWithdrawSubscriber extends Subscriber<ReusltInfo> {
    final WithdrawDescPopup popup;

    ApplyWithdrawSubscriber(WithdrawDescPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onNext(ReusltInfo info) {
        if (info != null && info.result != 0 && !TextUtils.isEmpty(info.reason)) {
            ToastUtils2.showShort(info.reason);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils2.showShort("提交出错,请稍后再试");
    }
}
