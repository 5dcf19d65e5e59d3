/*
 * Rx transformer that keeps only Integer values equal to 3 from a stream of objects and then maps
 * them through IntegerCastFunc into an Observable of Integer.
 */
package com.android.yooyang.activity;

import rx.Observable;
import rx.functions.Func1;

class LesDoTabFilterTransformer implements Func1<Observable<Object>,Observable<Integer>> {
    final LesDoTabActivity activity;

    LesDoTabFilterTransformer(LesDoTabActivity lesDoTabActivity) {
        this.activity = lesDoTabActivity;
    }

    @Override
    public Observable<Integer> call(Observable<Object> observable) {
        // The filter runs before map, so the mapping function only receives Integers equal to 3.
        return observable.filter(new IntegerThreeFilter(this)).map(new IntegerCastFunc(this));
    }
}
