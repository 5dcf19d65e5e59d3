package com.daimajia.androidanimations.library.zooming_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * The like button's pop: grows past its size and settles back.
 */
public class ZoomInBAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.4f, 0.9f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.4f, 0.9f, 1)
        );
    }
}
