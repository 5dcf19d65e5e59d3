/*
 * Turns each interval tick into the indices 0 to emojiCount-1, read at call time; a count of 0
 * yields no drops.
 */
package com.android.yooyang.expression;

import rx.Observable;
import rx.functions.Func1;

class IndexRangeMapper implements Func1<Long, Observable<Integer>> {

    final EmojiRainLayout layout;

    IndexRangeMapper(EmojiRainLayout layout) {
        this.layout = layout;
    }

    @Override public Observable<Integer> call(Long aLong) {
        return Observable.range(0, layout.emojiCount);
    }
}
