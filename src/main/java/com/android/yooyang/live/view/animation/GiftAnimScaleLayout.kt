/*
 * Plays a gift effect that loads the gift's circular picture into one full-size child, pops it in,
 * wobbles its scale and fades the layout out. initView adds the child once. Each getAnimator call
 * reloads the image and builds a new AnimatorSet for the caller to start.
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

import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.PicassoImageLoader

class GiftAnimScaleLayout : BaseSingleGiftLayout {

    private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator(4f)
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
        // The layout stays hidden until inAlpha runs.
        setAlpha(0f)
        imageView = ImageView(context)
        imageView.scaleX = 0f
        imageView.scaleY = 0f
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(imageView, lp)
    }

    override fun getAnimator(): Animator {
        val inAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        val ouAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        ouAlpha.startDelay = 1200
        ouAlpha.duration = 200

        Logger2.d("getSingleAnimation " + gift)
        // gift must be set before this call, or the !! throws a NullPointerException.
        PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(gift!!.giftAnimationPicMd5One), imageView)

        val scaleXin = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1.35f)
        scaleXin.duration = 200
        scaleXin.interpolator = OVERSHOOT_INTERPOLATOR
        val scaleYin = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1.35f)
        scaleYin.duration = 200
        scaleYin.interpolator = OVERSHOOT_INTERPOLATOR


        // This phase starts at 0.7, so the view snaps down from the 1.35 pop-in target when it
        // begins at 200 ms, then wobbles until 1200 ms.
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", .7f, 1.15f, .9f, 1.1f, .9f)
        scaleX.duration = 1000

        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", .7f, 1.15f, .9f, 1.1f, .9f)
        scaleY.duration = 1000

        val animatorSet = AnimatorSet()
        animatorSet.play(inAlpha).with(scaleXin)
        animatorSet.play(inAlpha).with(scaleYin)


        animatorSet.play(scaleX).after(scaleXin)
        animatorSet.play(scaleX).with(scaleY)


        // The fade begins after scaleX ends plus its own 1200 ms delay, so it runs from 2400 ms to
        // 2600 ms.
        animatorSet.play(ouAlpha).after(scaleX)

        return animatorSet
    }
}
