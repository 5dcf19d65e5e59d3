/*
 * Casts each bus object to WxPayResult; it relies on PayEventFilter running first, since any other
 * object would throw ClassCastException.
 */
package com.android.yooyang.member;

import com.android.yooyang.pay2.WxPayResult;

import rx.functions.Func1;

class PayEventMapper implements Func1<Object,WxPayResult> {
    final PayEventTransformer owner;

    PayEventMapper(PayEventTransformer owner) {
        this.owner = owner;
    }

    @Override
    public WxPayResult call(Object o) {
        return (WxPayResult) o;
    }
}
