/*
 * Predicate for the RxBus pipeline that passes only WxPayResult instances; null fails instanceof
 * and is dropped.
 */
package com.android.yooyang.member;

import com.android.yooyang.pay2.WxPayResult;

import rx.functions.Func1;

class PayEventFilter implements Func1<Object,Boolean> {
    final PayEventTransformer owner;

    PayEventFilter(PayEventTransformer owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(Object o) {
        return o instanceof WxPayResult;
    }
}
