/*
 * Builds an upward rain of gift images. Each getAnimator call adds getGiftPartNum ImageViews to
 * this layout and animates them together, each moving along a Bezier path through BezierEvalutor.
 * Subclasses supply the drawables, part count, duration, maximum delay, start X and the path
 * points from getPointF. initView fills the random source and the drawable lists in the
 * constructor, so it runs before any animator is built. Each view removes itself when its
 * animation reaches the end.
 */
package com.android.yooyang.live.view.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.CommonUtil
import java.util.Random

/**
 * 向上走的礼物动画
 */
abstract class UpRainAnimLayout : BaseSingleGiftLayout {
    /**
     * These three lists run in parallel: entry i of the width and height lists holds the intrinsic
     * size of drawable i.
     */
    protected var mDrawables = ArrayList<Drawable>()
    protected var mDrawableWidth = ArrayList<Int>()
    protected var mDrawableHeight = ArrayList<Int>()
    protected lateinit var mRandom: Random
    protected var mMeasuredWidth: Int = 0
    protected var mMeasuredHeight: Int = 0

    /**
     * 每张飘出图片的宽高（300dp）
     */
    val SIZE = CommonUtil.dpToPx(context.resources, 300f)

    /**
     * 代码中创建时使用
     */
    constructor(context: Context?) : super(context) {
        initView()
    }

    /**
     * XML布局中使用
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    /**
     * Runs inside the base constructor, so subclass property initializers have not yet run when
     * getGiftPartDrawables is called.
     */
    private fun initView() {
        mRandom = Random()
        val drawables = getGiftPartDrawables()
        for (drawable in drawables) {
            mDrawables.add(drawable)
            mDrawableWidth.add(drawable.intrinsicWidth)
            mDrawableHeight.add(drawable.intrinsicHeight)
        }
    }

    override fun getAnimator(): Animator {
        val animatorSet = AnimatorSet()
        val list = ArrayList<Animator>()
        // Each part gets its own delay from nextInt, in the range 0 to getStartAnimDelayed4Part()
        // minus one; a bound of 0 or less throws. For example, 5 parts with a bound of 1000 get
        // five delays, each from 0 to 999 ms. playTogether starts them all at once, and these
        // delays stagger them.
        for (i in 0 until getGiftPartNum()) {
            val animator = getSinglePetalAnimation(mRandom.nextInt(getStartAnimDelayed4Part()))
            list.add(animator)
        }
        animatorSet.playTogether(list)
        return animatorSet
    }

    private fun getSinglePetalAnimation(delayedTime: Int): Animator {
        val petalView = ImageView(context)
        // Throws if the drawable list is empty. When a gift is set, the same index picks the md5
        // field, and any index above 3 falls back to the first one.
        val index = mRandom.nextInt(mDrawables.size)
        Logger2.d("gift is " + gift)
        if (gift == null) {
            petalView.setImageDrawable(mDrawables[index])
        } else {
            val pic_md5 = when (index) {
                0 -> gift!!.giftAnimationPicMd5One
                1 -> gift!!.giftAnimationPicMd5Two
                2 -> gift!!.giftAnimationPicMd5Three
                3 -> gift!!.giftAnimationPicMd5Four
                else -> gift!!.giftAnimationPicMd5One
            }

            PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(pic_md5), petalView)
        }

        val params = RelativeLayout.LayoutParams(SIZE, SIZE)
        Logger2.d("getSinglePetalAnimation " + (gift?.giftId))
        params.leftMargin = getStartPointX()
        // Starts each view one SIZE below the status bar. For example, a 72px status bar and a
        // SIZE of 900px give a topMargin of 972.
        params.topMargin = CommonUtil.getStatusBarHeight(context) + SIZE
        addView(petalView, params)

        // 需要调用getBezierValueAnimator方法
        val animator = getBezierValueAnimator(petalView, index)
        animator.setTarget(petalView)
        // The delay goes on the animator returned here, which the AnimatorSet holds directly.
        animator.startDelay = delayedTime.toLong()
        return animator
    }

    private fun getBezierValueAnimator(petalView: ImageView, petalIndex: Int): Animator {
        // Reads the start point back from the margins set just before addView, so the path begins
        // where the view was placed.
        val startValue = PointF((petalView.layoutParams as RelativeLayout.LayoutParams).leftMargin.toFloat(),
                (petalView.layoutParams as RelativeLayout.LayoutParams).topMargin.toFloat())
        //获取第一个点
        val pointf1 = getPointF(1, startValue.x.toInt(), petalIndex)
        //获得第二个点
        val pointf2 = getPointF(2, startValue.x.toInt(), petalIndex)
        //获取结束点
        val endpoint = getPointF(3, startValue.x.toInt(), petalIndex)
        val valueAnimator = ValueAnimator.ofObject(BezierEvalutor(pointf1, pointf2), startValue, endpoint)
        valueAnimator.addUpdateListener {
            val point = it.animatedValue as PointF
            petalView.x = point.x
            petalView.y = point.y
            if (isNeedChangeAlpha()) {
                // Alpha falls linearly from 1 to 0.8 over the run. At a fraction of 0.5 it is 1 -
                // 0.1 = 0.9.
                petalView.alpha = 1 - it.animatedFraction / 5
            }
            // 动画结束后移除图片
            if (it.animatedFraction == 1f) {
                // Runs only on the update whose fraction is exactly 1. A run cancelled before that
                // point leaves the view attached.
                this@UpRainAnimLayout.removeView(petalView)
            }
        }
        valueAnimator.setTarget(petalView)
        valueAnimator.duration = getAnimatorDuration()
        return valueAnimator
    }

    abstract fun isNeedChangeAlpha(): Boolean

    /**
     * 返回想要绘制的图片
     */
    abstract fun getGiftPartDrawables(): ArrayList<Drawable>

    /**
     * 一次动画中飘出的图片个数
     */
    abstract fun getGiftPartNum(): Int

    /**
     * 动画时长：单位时毫秒
     */
    abstract fun getAnimatorDuration(): Long

    /**
     * 每张图片延迟开始的最大时间（毫秒）
     */
    abstract fun getStartAnimDelayed4Part(): Int

    /**
     * 礼物开始位置的X坐标
     */
    abstract fun getStartPointX(): Int

    /**
     * 贝塞尔曲线的控制点设置
     *
     * @param index  第几个点，1、2或者3
     * @param startX 由getStartPointX()方法返回的值
     */
    abstract fun getPointF(index: Int, startX: Int, petalIndex: Int): PointF

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stores the size from super's measurement on every measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mMeasuredWidth = measuredWidth
        mMeasuredHeight = measuredHeight
    }
}
