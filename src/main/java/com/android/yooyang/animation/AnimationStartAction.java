/*
 * Runs when the frame animation's Observable is subscribed and tells the listener, if one is set,
 * that the animation started.
 */
package com.android.yooyang.animation;

import rx.functions.Action0;

class AnimationStartAction implements Action0 {

  final FrameAnimation frameAnim;

  AnimationStartAction(FrameAnimation frameAnim) {
    this.frameAnim = frameAnim;
  }

    @Override
    public void call() {
        if (this.frameAnim.listener != null) {
            this.frameAnim.listener.onAnimationStart();
        }
    }

}
