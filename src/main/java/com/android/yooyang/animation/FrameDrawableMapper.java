/*
 * Maps each interval tick to its frame drawable. Tick n loads frameIds[n] through the ImageView's
 * Resources, so tick 0 shows the first frame.
 */
package com.android.yooyang.animation;

import android.graphics.drawable.Drawable;

import rx.functions.Func1;

class FrameDrawableMapper implements Func1<Long, Drawable> {

  final FrameAnimation frameAnim;

  FrameDrawableMapper(FrameAnimation frameAnim) {
    this.frameAnim = frameAnim;
  }

    @Override
    public Drawable call(Long frameNumber) {
        return this.frameAnim.imageView.getResources().getDrawable(this.frameAnim.frameIds[frameNumber.intValue()]);
    }

}
