package com.android.yooyang.live.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.yooyang.live.model.GiftInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the full-screen gift animations. A subclass builds its views and returns one Animator
 * from getAnimator; startAnim plays it and calls the end callback once it has finished (or was
 * cancelled), so the caller can start the next queued gift. gift, when set, gives the pictures
 * to show.
 */
public abstract class BaseSingleGiftLayout extends RelativeLayout {

    private GiftInfo.GiftListBean gift;

    public BaseSingleGiftLayout(Context context) {
        super(context);
    }

    public BaseSingleGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSingleGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftInfo.GiftListBean getGift() {
        return gift;
    }

    public void setGift(GiftInfo.GiftListBean gift) {
        this.gift = gift;
    }

    public abstract Animator getAnimator();

    public void startAnim(final Function0<Unit> animEndCallBack) {
        setVisibility(VISIBLE);
        Animator animator = getAnimator();
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean ended;

            @Override
            public void onAnimationEnd(Animator animation) {
                // End also follows a cancel; the callback must run only once.
                if (!ended) {
                    ended = true;
                    animEndCallBack.invoke();
                }
            }
        });
        animator.start();
    }
}
