/*
 * Feeds the settings of a meteor effect to BaseBezierGiftLayout: 12 parts, 1800 ms each, with
 * alpha change turned on. Its drawables are three flat yellow ovals. Its points start at a random
 * x and end half a view width to the left of that start, on the bottom edge. Sizes come from the
 * measured view, or from the screen before measurement.
 */
package com.android.yooyang.live.view.animation

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.android.yooyang.util.CommonUtil
import java.util.ArrayList

/**
 * Meteors that streak from the top of the screen down to the left, one after another.
 * Without a gift the parts are drawn as plain ovals in the gift's colour; with one, its
 * animation pictures are used.
 */
class GiftAnimMeteorLayout : BaseBezierGiftLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Twelve parts and a short 1800 ms duration give fewer and faster parts than the flower and
     * petal effects.
     */
    override fun getGiftPartNum(): Int = 12

    override fun getStartAnimDelayed4Part(): Int = 1500

    override fun getAnimatorDuration(): Long = 1800L

    override fun isNeedChangeAlpha(): Boolean = true

    override fun getStartPointX(): Int {
        val width = if (mMeasuredWidth > 0) mMeasuredWidth else resources.displayMetrics.widthPixels
        // Returns a value from 0 to width − 1; max(1, width) avoids a zero bound for nextInt.
        return mRandom.nextInt(Math.max(1, width))
    }

    override fun getGiftPartDrawables(): ArrayList<Drawable> {
        val list = ArrayList<Drawable>()
        val sizes = intArrayOf(16, 22, 28)
        for (dp in sizes) {
            val px = CommonUtil.dpToPx(context.resources, dp.toFloat())
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(0xFFFFE680.toInt())
            // Height is a quarter of width, so the ovals are streaks; at density 1 the 16 dp oval
            // is 16 by 4 px. toInt truncates the height.
            drawable.setSize(px, (px * 0.25).toInt())
            list.add(drawable)
        }
        return list
    }

    override fun getPointF(index: Int, startX: Int, petalIndex: Int): PointF {
        val width = if (mMeasuredWidth > 0) mMeasuredWidth else resources.displayMetrics.widthPixels
        val height = if (mMeasuredHeight > 0) mMeasuredHeight else resources.displayMetrics.heightPixels
        // Indices 1 and 2 give random points in the second and third quarters of the height. Any
        // other index ends at startX minus half the width. For width 1080 and startX 700 that is x
        // 160. A startX below 540 gives a negative x, left of the view.
        return when (index) {
            1 -> PointF(mRandom.nextInt(Math.max(1, width)).toFloat(), height / 4f + mRandom.nextInt(Math.max(1, height / 4)))
            2 -> PointF(mRandom.nextInt(Math.max(1, width)).toFloat(), height / 2f + mRandom.nextInt(Math.max(1, height / 4)))
            else -> PointF((startX - width / 2).toFloat(), height.toFloat())
        }
    }
}
