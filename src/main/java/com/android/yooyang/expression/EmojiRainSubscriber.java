/*
 * Starts the fall animation for each pooled view delivered on the main thread; completion and
 * errors are ignored.
 */
package com.android.yooyang.expression;

import android.widget.ImageView;

import rx.Subscriber;

class EmojiRainSubscriber extends Subscriber<ImageView> {

    final EmojiRainLayout layout;

    EmojiRainSubscriber(EmojiRainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onNext(ImageView imageView) {
        layout.startFall(imageView);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
