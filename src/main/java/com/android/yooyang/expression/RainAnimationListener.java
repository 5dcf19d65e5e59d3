/*
 * Tied to one emoji view. When its fall ends, it releases the view into the layout's pool field as
 * it is at that moment, so the view can fall again.
 */
package com.android.yooyang.expression;

import android.view.animation.Animation;
import android.widget.ImageView;

class RainAnimationListener implements Animation.AnimationListener {

    final EmojiRainLayout layout;
    final ImageView view;

    RainAnimationListener(EmojiRainLayout layout, ImageView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        layout.pool.release(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
