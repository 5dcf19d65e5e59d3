/*
 * Full-screen gift layout built entirely in code: a vertical block with an image over a text,
 * centred in the layout. getAnimator fills the block with the 520 text, resets its scale, and
 * returns one AnimatorSet of four animators that all start together. Their order on screen comes
 * from durations and a start delay, not from sequencing.
 */
package com.android.yooyang.live.view.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

/**
 * The 520 gift: a large "520" pops up in the middle of the screen.
 * The whole layout fades in, the content springs up from nothing, holds, then fades out.
 */
class Gift520AnimLayout : BaseSingleGiftLayout {

    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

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
        // Starts transparent, so nothing shows until the fade-in runs.
        alpha = 0f
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        imageView = ImageView(context)
        // A 150 dp square image slot, converted to px.
        val size = CommonUtil.dpToPx(context.resources, 150f)
        content.addView(imageView, LinearLayout.LayoutParams(size, size))
        textView = TextView(context)
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        textView.gravity = Gravity.CENTER
        content.addView(textView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(content, params)
    }

    override fun getAnimator(): Animator {
        bindContent()
        // The image's parent is the content block, so the whole block scales, text included.
        val target = imageView.parent as android.view.View
        // Reset to zero before each run, so a reused layout springs up again from nothing.
        target.scaleX = 0f
        target.scaleY = 0f
        val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        fadeIn.duration = 300
        val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f)
        scaleX.duration = 600
        // A tension of 3 carries the scale past 1 before it settles back.
        scaleX.interpolator = OvershootInterpolator(3f)
        val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)
        scaleY.duration = 600
        scaleY.interpolator = OvershootInterpolator(3f)
        val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        // Because all four start together, the timeline is fade-in 0–300 ms, scale 0–600 ms, a
        // hold, then fade-out 2000–2500 ms; startAnim's end callback fires at 2500 ms.
        fadeOut.startDelay = 2000
        fadeOut.duration = 500
        val set = AnimatorSet()
        set.playTogether(fadeIn, scaleX, scaleY, fadeOut)
        return set
    }

    private fun bindContent() {
        // The image is hidden, and the 28 sp white text from initView becomes a 72 sp pink-red
        // "520".
        imageView.visibility = GONE
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72f)
        textView.setTextColor(Color.rgb(0xff, 0x4d, 0x6a))
        textView.text = "520"
    }
}
