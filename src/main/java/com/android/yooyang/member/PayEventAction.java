/*
 * Last stage of the RxBus pipeline: it wraps a WxPayResult's status and memo in a LesDoPayError
 * and passes it to commonHandlePayResult with pay type 2 and the result's isCancelled() value.
 * Null results are dropped.
 */
package com.android.yooyang.member;

import com.android.yooyang.paynew.protocol.LesDoPayError;
import com.android.yooyang.pay2.WxPayResult;

import rx.functions.Action1;

class PayEventAction implements Action1<WxPayResult> {
    final MemberDetailWebActivity activity;

    PayEventAction(MemberDetailWebActivity activity) {
        this.activity = activity;
    }


    @Override
    public void call(WxPayResult result) {

        if (result == null){
            return;
        }
        LesDoPayError error = new LesDoPayError(result.getResultStatus(),result.getMemo());
        activity.commonHandlePayResult(2,result.isCancelled(),error);

    }
}
