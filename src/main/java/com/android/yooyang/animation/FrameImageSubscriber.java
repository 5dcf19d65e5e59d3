/*
 * Receives frame drawables on the main thread and sets each one on the ImageView. Both completion
 * and error report onAnimationEnd to the listener if one is set.
 */
package com.android.yooyang.animation;

import android.graphics.drawable.Drawable;

import rx.Observer;

class FrameImageSubscriber implements Observer<Drawable> {

  final FrameAnimation frameAnim;

  FrameImageSubscriber(FrameAnimation frameAnim) {
    this.frameAnim = frameAnim;
  }
    
    @Override
    public void onCompleted() {
        if (this.frameAnim.listener != null) {
            this.frameAnim.listener.onAnimationEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error also ends the animation, so the listener cannot tell a finished run from a
        // failed one.
        if (this.frameAnim.listener != null) {
            this.frameAnim.listener.onAnimationEnd();
        }
    }

    @Override
    public void onNext(Drawable drawable) {
        this.frameAnim.imageView.setImageDrawable(drawable);
    }
}
