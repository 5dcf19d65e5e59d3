/*
 * Exit animation, the reverse of ZoomInRankAnimator: scaleX, scaleY and alpha run together from 1
 * to 0, so the card shrinks away while fading out.
 */
package com.daimajia.androidanimations.library.zooming_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * 榜单卡片切换：缩小至消失
 */
public class ZoomOutRankAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
