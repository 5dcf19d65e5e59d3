/*
 * Plays a gift effect in which a heart image pops in from zero scale and pulses, then a star image
 * behind it blinks, and finally the whole layout fades out. initView builds both centred children
 * once. Each getAnimator call wires a fresh AnimatorSet, which the caller must start. The layout
 * stays invisible until its fade-in runs.
 */
package com.android.yooyang.live.view.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.android.yooyang.R

class GiftAnimHeartLayout : BaseSingleGiftLayout {

    /**
     * Tension 4 makes the pop-in swing well past scale 1 before settling back, giving the heart a
     * bounce.
     */
    private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator(4f)
    lateinit var startView: ImageView
    lateinit var imageView: ImageView

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The whole layout starts transparent, and only inAlpha in getAnimator reveals it.
        setAlpha(0f)
        imageView = ImageView(context)
        imageView.setImageResource(R.drawable.gift_heart)
        imageView.scaleX = 0f
        imageView.scaleY = 0f

        startView = ImageView(context)
        startView.scaleX = 1.3f
        startView.scaleY = 1.3f
        startView.setImageResource(R.drawable.gift_heart_star)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        val lp2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The star is added first so it is drawn beneath the heart, with both centred on the same
        // spot.
        addView(startView, lp)
        addView(imageView, lp2)
    }

    override fun getAnimator(): Animator {
        // Reset on every call so the star stays hidden until its blink phase, even when the
        // animator is rebuilt for a repeat play.
        startView.alpha = 0f
        val inAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        val ouAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        ouAlpha.startDelay = 600
        ouAlpha.duration = 800

        val scaleXin = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f)
        scaleXin.duration = 400
        scaleXin.interpolator = OVERSHOOT_INTERPOLATOR
        val scaleYin = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f)
        scaleYin.duration = 400
        scaleYin.interpolator = OVERSHOOT_INTERPOLATOR

        // Starts after the 400 ms pop-in. repeatCount 1 plays the 1→1.14→1 pulse twice, so it
        // spans 1600 ms and ends at 2000 ms.
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.14f, 1f)
        scaleX.duration = 800
        scaleX.repeatCount = 1
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.14f, 1f)
        scaleY.duration = 800
        scaleY.repeatCount = 1

        // Six keyframes give three blinks over 2800 ms and end fully visible. The blink runs from
        // 2000 ms to 4800 ms.
        val startAlpha = ObjectAnimator.ofFloat(startView, "alpha", 0f, 1f, 0f, 1f, 0f, 1f)
        startAlpha.duration = 2800

        val animatorSet = AnimatorSet()
        animatorSet.play(inAlpha).with(scaleXin)
        animatorSet.play(inAlpha).with(scaleYin)

        animatorSet.play(scaleX).after(scaleXin)
        animatorSet.play(scaleX).with(scaleY)

        animatorSet.play(scaleX).before(startAlpha)
        // ouAlpha begins after startAlpha ends plus its own 600 ms delay, at about 5400 ms, and
        // fades the layout over 800 ms.
        animatorSet.play(startAlpha).before(ouAlpha)

        return animatorSet
    }
}
