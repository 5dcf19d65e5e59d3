/*
 * Answers each drop request with an idle view from the layout's current pool, or null when the
 * pool is empty.
 */
package com.android.yooyang.expression;

import android.widget.ImageView;

import rx.functions.Func1;

class PoolAcquireMapper implements Func1<Object, ImageView> {

    final EmojiRainLayout layout;

    PoolAcquireMapper(EmojiRainLayout layout) {
        this.layout = layout;
    }

    @Override public ImageView call(Object o) {
        return layout.pool.acquire();
    }
}
