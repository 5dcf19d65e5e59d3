/*
 * An RxJava Action1 that takes a Boolean, unboxes it and discards the value.
 */
package com.android.yooyang.util;

import rx.functions.Action1;

final class NoOpBooleanAction  implements Action1<Boolean> {


    @Override
    public void call(Boolean aBoolean) {
        aBoolean.booleanValue();
    }
}
