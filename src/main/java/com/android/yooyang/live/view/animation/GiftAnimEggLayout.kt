/*
 * Plays a gift effect in which an egg image and a leaf image, stacked at the centre of this
 * layout, shrink into place from triple size while the whole layout fades in and later fades out.
 * initView builds both image views once and leaves the layout fully transparent. getAnimator
 * resets the leaf to hidden and enlarged, wires every animator into one AnimatorSet with ordering
 * rules, and starts it itself.
 */
package com.android.yooyang.live.view.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.yooyang.R

class GiftAnimEggLayout :BaseSingleGiftLayout{
    /**
     * Shared by all four scale animators; AnticipateInterpolator first pulls the value back
     * slightly, so each image briefly grows past its 3x start before shrinking to 1x.
     */
    private val INTERPOLATOR = AnticipateInterpolator()
    private lateinit var eggView:ImageView
    private lateinit var leafView:ImageView

    constructor(context: Context?):super(context){
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs){
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        initView()
    }

    private fun initView() {
        // The layout starts invisible so nothing shows before the fade-in in getAnimator runs.
        alpha = 0.0f
        eggView = ImageView(context)
        eggView.setImageResource(R.drawable.gift_egg)

        leafView = ImageView(context)
        leafView.setImageResource(R.drawable.gift_leaf)

        val eggParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        eggParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        val leafParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        leafParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        addView(eggView, eggParams)
        // The leaf is added after the egg, so it draws on top of it at the same centred spot.
        addView(leafView, leafParams)
    }

    /**
     * Scales are starting factors that animate down to 1.0, and the times are in milliseconds.
     */
    companion object {
        const val EGG_SCALE:Float = 3.0f
        const val LEAF_SCALE:Float = 3.0f
        const val EGG_SCALE_TIME:Long = 500
        const val LEAF_DELAY_TIME:Long = 1000
        const val LEAF_SCALE_TIME:Long = 500
    }

    override fun getAnimator(): Animator {
        // Leaf starts hidden and enlarged until its delayed animations run
        leafView.alpha = 0.0f
        leafView.scaleX = LEAF_SCALE
        leafView.scaleY = LEAF_SCALE

        val alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f)

        val alphaEnd = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
        alphaEnd.startDelay = 600

        val eggScaleX = ObjectAnimator.ofFloat(eggView, "scaleX", EGG_SCALE, 1.0f)
        eggScaleX.duration = EGG_SCALE_TIME
        eggScaleX.interpolator = INTERPOLATOR

        val eggScaleY = ObjectAnimator.ofFloat(eggView, "scaleY", EGG_SCALE, 1.0f)
        eggScaleY.duration = EGG_SCALE_TIME
        eggScaleY.interpolator = INTERPOLATOR

        val leafAlpha = ObjectAnimator.ofFloat(leafView, "alpha", 0.0f, 1.0f)
        leafAlpha.startDelay = LEAF_DELAY_TIME
        val leafScaleX = ObjectAnimator.ofFloat(leafView, "scaleX", LEAF_SCALE, 1.0f)
        leafScaleX.duration = LEAF_SCALE_TIME
        leafScaleX.startDelay = LEAF_DELAY_TIME
        leafScaleX.interpolator = INTERPOLATOR
        val leafScaleY = ObjectAnimator.ofFloat(leafView, "scaleY", LEAF_SCALE, 1.0f)
        leafScaleY.duration = LEAF_SCALE_TIME
        leafScaleY.startDelay = LEAF_DELAY_TIME
        leafScaleY.interpolator = INTERPOLATOR

        val set = AnimatorSet()

        // The fade-in begins with the egg shrink; both egg axes run together, as do the three leaf
        // animators.
        set.play(alpha).with(eggScaleX)
        set.playTogether(eggScaleX, eggScaleY)
        set.playTogether(leafAlpha, leafScaleX, leafScaleY)

        // Example timeline: the egg shrinks from 0 to 500 ms. The leaf group then waits its own
        // 1000 ms delay, so it runs from 1500 to 2000 ms. The fade-out follows the leaf scale and
        // adds its own 600 ms delay, so it starts at 2600 ms with the default duration.
        set.play(eggScaleX).before(leafAlpha)
        set.play(alphaEnd).after(leafScaleX)

        // The set is already running when it is returned to the caller.
        set.start()

        return set

    }

}
