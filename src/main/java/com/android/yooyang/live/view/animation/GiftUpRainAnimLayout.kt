/*
 * Feeds the settings of a rising effect to UpRainAnimLayout: 15 orange discs of 24, 32 or 40 dp,
 * 3000 ms each, with alpha change turned on. Points run from 60% of the height, through 30%, to
 * SIZE pixels above the top edge. Random x values are shifted left by half of SIZE. The view's
 * measured size is used, or the screen size before measurement.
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
 * Gift pictures that rise from the bottom of the screen to above its top along random curves,
 * fading as they go. Without a gift, plain discs are drawn.
 */
class GiftUpRainAnimLayout : UpRainAnimLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun isNeedChangeAlpha(): Boolean = true

    override fun getGiftPartDrawables(): ArrayList<Drawable> {
        val list = ArrayList<Drawable>()
        for (dp in intArrayOf(24, 32, 40)) {
            val px = CommonUtil.dpToPx(context.resources, dp.toFloat())
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(0xFFFF6241.toInt())
            // Equal width and height make each drawable a circle.
            drawable.setSize(px, px)
            list.add(drawable)
        }
        return list
    }

    override fun getGiftPartNum(): Int = 15

    override fun getAnimatorDuration(): Long = 3000L

    override fun getStartAnimDelayed4Part(): Int = 1500

    override fun getStartPointX(): Int {
        val width = if (mMeasuredWidth > 0) mMeasuredWidth else resources.displayMetrics.widthPixels
        // Subtracting SIZE / 2 can give a negative x, so a part may start partly past the left
        // edge.
        return mRandom.nextInt(Math.max(1, width)) - SIZE / 2
    }

    override fun getPointF(index: Int, startX: Int, petalIndex: Int): PointF {
        val width = if (mMeasuredWidth > 0) mMeasuredWidth else resources.displayMetrics.widthPixels
        val height = if (mMeasuredHeight > 0) mMeasuredHeight else resources.displayMetrics.heightPixels
        // Index 1 is at 60% of the height and index 2 at 30%; for a height of 2000 that is y 1200
        // and 600. Any other index keeps startX and ends at −SIZE, just above the top edge.
        return when (index) {
            1 -> PointF((mRandom.nextInt(Math.max(1, width)) - SIZE / 2).toFloat(), height * 0.6f)
            2 -> PointF((mRandom.nextInt(Math.max(1, width)) - SIZE / 2).toFloat(), height * 0.3f)
            else -> PointF(startX.toFloat(), -SIZE.toFloat())
        }
    }
}
