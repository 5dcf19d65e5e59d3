/*
 * Passes only non-null views, so drop requests made while the pool was empty are discarded.
 */
package com.android.yooyang.expression;

import android.widget.ImageView;

import rx.functions.Func1;

class NonNullViewFilter implements Func1<ImageView, Boolean> {

    final EmojiRainLayout layout;

    NonNullViewFilter(EmojiRainLayout layout) {
        this.layout = layout;
    }

    @Override public Boolean call(ImageView view) {
        return view != null;
    }
}
