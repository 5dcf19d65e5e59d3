/*
 * Builds a gift animation overlay in which a ferris wheel ring turns once while four star images
 * blink, and the whole layout fades in and later fades out. Each constructor calls initView, which
 * inflates the layout, keeps the ring and star ImageViews, and makes the layout transparent.
 * getAnimator then combines animators over those views into one AnimatorSet. Both star patterns
 * are built from the same alpha pulse, and each is timed to end at 5000 ms, together with the
 * rotation.
 */
package com.android.yooyang.live.view.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.yooyang.R

class GiftAnimFerriWheelLayout : BaseSingleGiftLayout {

    var ferrisWheelFrame: Drawable? = null
    var ferrisWheelRing: Drawable? = null
    var starLeftTop: Drawable? = null
    var starLeftBottom: Drawable? = null
    var starRightTop: Drawable? = null
    var starRightBottom: Drawable? = null

    /**
     * lateinit is safe to read in getAnimator because every constructor runs initView, which
     * assigns it.
     */
    lateinit var ferrisWheelRingView: ImageView
    var starLeftTopView: ImageView? = null
    var starLeftBottomView: ImageView? = null
    var starRightTopView: ImageView? = null
    var starRightBottomView: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * One pulse per run: fully transparent, then opaque, then transparent again.
     */
    private fun getAlphaObjectAnimator(view: ImageView): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f)
    }

    /**
     * The first pulse takes 1000 ms. The clone then waits 1000 ms and runs three times, because
     * repeatCount 2 adds two runs: 1000 + 1000 + 3 × 1000 = 5000 ms.
     */
    private fun getAlphaAnimatorSet4type1(view: ImageView): AnimatorSet {
        var objectAnimator1 = getAlphaObjectAnimator(view)
        objectAnimator1.duration = 1000
        var objectAnimator2 = objectAnimator1.clone()
        objectAnimator2.startDelay = 1000
        objectAnimator2.repeatCount = 2
        var alphaAnimatorSet = AnimatorSet()
        alphaAnimatorSet.play(objectAnimator1).before(objectAnimator2)
        return alphaAnimatorSet
    }

    /**
     * The pulse waits 1000 ms and runs four times, because repeatCount is 3: 1000 + 4 × 1000 =
     * 5000 ms, matching type1.
     */
    private fun getAlphaAnimatorSet4type2(view: ImageView): AnimatorSet {
        var objectAnimator1 = getAlphaObjectAnimator(view)
        objectAnimator1.duration = 1000
        objectAnimator1.startDelay = 1000
        objectAnimator1.repeatCount = 3
        var alphaAnimatorSet = AnimatorSet()
        alphaAnimatorSet.play(objectAnimator1)
        return alphaAnimatorSet
    }

    private fun initView() {
        // The layout starts invisible, so nothing shows until the fade-in in getAnimator.
        alpha = 0f
        ferrisWheelFrame = resources.getDrawable(R.drawable.gift_ferri_wheel_frame)
        ferrisWheelRing = resources.getDrawable(R.drawable.gift_ferri_wheel_ring)
        starLeftTop = resources.getDrawable(R.drawable.gift_star_left_top)
        starLeftBottom = resources.getDrawable(R.drawable.gift_star_left_bottom)
        starRightTop = resources.getDrawable(R.drawable.gift_star_right_top)
        starRightBottom = resources.getDrawable(R.drawable.gift_star_right_bottom)
        // The layout is inflated with no parent, so its root layout params are not applied here;
        // the explicit MATCH_PARENT params on the next line fill that gap.
        var giftShakeLayout = LayoutInflater.from(context).inflate(R.layout.layout_anim_gift_ferri_wheel, null, false) as RelativeLayout
        addView(giftShakeLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        ferrisWheelRingView = giftShakeLayout.findViewById(R.id.iv_gift_ferri_wheel_ring) as ImageView
        starLeftTopView = giftShakeLayout.findViewById(R.id.iv_gift_star_left_top) as ImageView
        starLeftBottomView = giftShakeLayout.findViewById(R.id.iv_gift_star_left_bottom) as ImageView
        starRightTopView = giftShakeLayout.findViewById(R.id.iv_gift_star_right_top) as ImageView
        starRightBottomView = giftShakeLayout.findViewById(R.id.iv_gift_star_right_bottom) as ImageView
    }

    override fun getAnimator(): Animator {
        // This has no duration set, so it uses the ObjectAnimator default.
        var alphaAni = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        var alphaAni2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        // Everything is played together, so this delay alone makes the fade-out start at 5000 ms,
        // when the rotation and stars finish.
        alphaAni2.startDelay = 5000

        // Turns the ring one full turn counter-clockwise, as the angle goes negative.
        var rotateAnimator = ObjectAnimator.ofFloat(ferrisWheelRingView, "rotation", 0f, -360f)
        rotateAnimator.duration = 5000

        // The right-hand stars reuse the left-hand star animations, retargeted
        var starLeftTopAnimator = getAlphaAnimatorSet4type1(starLeftTopView!!)
        var starRightBottomAnimator = starLeftTopAnimator.clone()
        starRightBottomAnimator.setTarget(starRightBottomView)

        var starLeftBottomAnimator = getAlphaAnimatorSet4type2(starLeftBottomView!!)
        var starRightTopAnimator = starLeftBottomAnimator.clone()
        starRightTopAnimator.setTarget(starRightTopView)

        // The seven animators all start at once; their own start delays stagger them.
        var animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAni, alphaAni2, rotateAnimator, starLeftTopAnimator, starRightTopAnimator,
                starLeftBottomAnimator, starRightBottomAnimator)
        return animatorSet
    }
}
