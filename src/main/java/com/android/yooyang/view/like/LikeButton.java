/*
 * Image view that keeps a liked flag and a picture that follows it. setLiked stores the flag and
 * swaps between the two heart drawables, and every constructor starts on the normal heart with the
 * flag false. startAnim neither reads nor changes the flag; it only plays the bounce.
 */
package com.android.yooyang.view.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.android.yooyang.R;

/**
 * Heart shown on cards and posts: the selected picture when liked, the normal one otherwise.
 * startAnim gives the heart a short bounce, played after a like has gone through.
 */
public class LikeButton extends ImageView {

    private boolean liked;

    public LikeButton(Context context) {
        super(context);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.comment_like_normal);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? R.drawable.comment_like_selected : R.drawable.comment_like_normal);
    }

    public void startAnim() {
        // Both axes scale together from 40% to full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(400);
        // The overshoot interpolator with tension 4 carries the scale past 1 before it settles
        // over the 400 ms, which gives the bounce.
        set.setInterpolator(new OvershootInterpolator(4f));
        set.start();
    }
}
