/*
 * Predicate for an Rx filter that passes an item only when it is an Integer equal to 3; null and
 * any other type or value give false.
 */
package com.android.yooyang.activity;

import rx.functions.Func1;

class IntegerThreeFilter implements Func1<Object,Boolean> {
    final LesDoTabFilterTransformer transformer;

    IntegerThreeFilter(LesDoTabFilterTransformer lesDoTabFilterTransformer) {
        this.transformer = lesDoTabFilterTransformer;
    }

    @Override
    public Boolean call(Object obj) {
        boolean result = false;
        if ((obj instanceof Integer) && ((Integer) obj).intValue() == 3) {
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
