/*
 * Entrance animation for a rank card: scaleX, scaleY and alpha all run together from 0 to 1, so
 * the card grows out of nothing while fading in.
 */
package com.daimajia.androidanimations.library.zooming_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * 榜单卡片切换：从缩没处放大并显现
 */
public class ZoomInRankAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
