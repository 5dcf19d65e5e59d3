/*
 * Receives Alipay outcomes started by aliPayForMember and forwards them to commonHandlePayResult
 * with pay type 1: success as true with no error, and failure as false with the error after
 * logging its status and message.
 */
package com.android.yooyang.member;

import android.support.annotation.NonNull;

import com.android.yooyang.paynew.protocol.LesDoPayError;
import com.android.yooyang.paynew.protocol.PayProtocol;
import com.android.yooyang.util.Logger2;

class PayResultHandler implements PayProtocol.PayListener {
    final MemberDetailWebActivity activity;

    PayResultHandler(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger2.i("支付宝支付。。成功");
        activity.commonHandlePayResult(1, true, null);
    }

    @Override
    public void onError(@NonNull LesDoPayError error) {
        Logger2.i("支付宝支付。。失败 = " + error.getStatus() + ",," + error.getMsg());
        activity.commonHandlePayResult(1, false, error);
    }
}
