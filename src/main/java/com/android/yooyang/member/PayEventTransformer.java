/*
 * Narrows the untyped RxBus stream to WxPayResult events, first filtering with PayEventFilter and
 * then casting with PayEventMapper; the filter must come before the map.
 */
package com.android.yooyang.member;

import com.android.yooyang.pay2.WxPayResult;

import rx.Observable;
import rx.functions.Func1;

class PayEventTransformer implements Func1<Observable<Object>,Observable<WxPayResult> > {
    final MemberDetailWebActivity activity;

    PayEventTransformer(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<WxPayResult> call(Observable<Object> result) {
        return result.filter(new PayEventFilter(this)).map(new PayEventMapper(this));
    }
}
