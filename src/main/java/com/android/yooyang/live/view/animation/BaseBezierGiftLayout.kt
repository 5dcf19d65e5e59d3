/*
 * Spawns a batch of gift images above the layout's top edge and moves each one along a Bezier
 * path, removing the view once its path ends. getAnimator asks getSinglePetalAnimation for one
 * animator per gift part. That method adds an ImageView showing a random local drawable or a
 * remote image, sizes and places it, then has getBezierValueAnimator build the movement from the
 * view's start margins and three points supplied by the subclass. initView runs from both
 * constructors and fills the drawable lists and random source that every later call reads.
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
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.PicassoImageLoader
import java.util.ArrayList
import java.util.Random

abstract class BaseBezierGiftLayout : BaseSingleGiftLayout {

    protected var mMeasuredWidth = 0
    protected var mMeasuredHeight = 0

    protected lateinit var mRandom: Random

    /**
     * The three lists are filled together in initView, so one index refers to the same drawable
     * and its intrinsic width and height.
     */
    protected var mDrawables = ArrayList<Drawable>()
    protected var mDrawableWidth = ArrayList<Int>()
    protected var mDrawableHeight = ArrayList<Int>()

    /**
     * 100dp converted to pixels; this is the square size and top offset used for remote gift
     * images other than ids 1004 and 1007.
     */
    val SIZE = CommonUtil.dpToPx(context.resources, 100f)

    abstract fun getGiftPartNum(): Int
    abstract fun getStartAnimDelayed4Part(): Int
    abstract fun getStartPointX(): Int
    abstract fun getAnimatorDuration(): Long
    abstract fun getGiftPartDrawables(): ArrayList<Drawable>
    abstract fun isNeedChangeAlpha(): Boolean
    abstract fun getPointF(index: Int, startX: Int, petalIndex: Int): PointF

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * The start point is the view's own margins. getPointF is called with index 1, 2 and 3 for the
     * two control points and the end point, and petalIndex lets the path depend on which image was
     * picked.
     */
    private fun getBezierValueAnimator(petalView: ImageView, petalIndex: Int): Animator {

        val layoutParams = petalView.getLayoutParams() as RelativeLayout.LayoutParams
        val p0 = PointF(layoutParams.leftMargin.toFloat(), layoutParams.topMargin.toFloat())

        val startX = layoutParams.leftMargin
        val p1 = getPointF(1, startX, petalIndex) //获取第一个贝塞尔点

        val p2 = getPointF(2, startX, petalIndex) //获取第二个贝塞尔点

        val p3 = getPointF(3, startX, petalIndex)      //获取终点

        val bezierAnimator = ValueAnimator.ofObject(BezierEvalutor(p1, p2), p0, p3)
        bezierAnimator.addUpdateListener { animation ->
            val pointF = animation.animatedValue as PointF
            petalView.x = pointF.x
            petalView.y = pointF.y
            if (isNeedChangeAlpha()) {
                // Alpha only falls to 0.8: at fraction 0.5 it is 1 - 0.5/5 = 0.9, and at the end
                // it is 0.8.
                petalView.alpha = 1 - animation.animatedFraction / 5   //设置透明度渐变
            }
            // On the final frame the view is taken out of the layout, so finished gift images do
            // not pile up.
            if (animation.animatedFraction == 1f) {
                removeView(petalView)
            }
        }
        bezierAnimator.setTarget(petalView)
        bezierAnimator.duration = getAnimatorDuration()
        return bezierAnimator
    }

    private fun getSinglePetalAnimation(delayedTime: Int): Animator {
        val giftView = ImageView(context)
        // Random.nextInt throws when the bound is zero, so getGiftPartDrawables must return at
        // least one drawable.
        val nextInt: Int = this@BaseBezierGiftLayout.mRandom.nextInt(mDrawables.size)
        val entity = this.gift
        Logger2.d("gift is $entity")
        if (entity == null) {
            giftView.setImageDrawable(mDrawables[nextInt]) //随机设置一个礼物
        }else{
            if (entity != null) {
                var imageUrl =""
                // Indexes 0 to 3 choose one of the four image fields, and any higher index falls
                // back to the first field. A null field becomes an empty string.
                when(nextInt){
                    0->{ imageUrl = entity.giftAnimationPicMd5One?:""}
                    1->{ imageUrl = entity.giftAnimationPicMd5Two?:""}
                    2->{ imageUrl = entity.giftAnimationPicMd5Three?:""}
                    3->{ imageUrl = entity.giftAnimationPicMd5Four?:""}
                    else ->{ imageUrl = entity.giftAnimationPicMd5One?:""}
                }
                PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(imageUrl), giftView)
            }
        }
        Logger2.d("getSinglePetalAnimation ${entity?.giftId}")
        var layoutParams = RelativeLayout.LayoutParams(SIZE, SIZE)
        if (entity != null) {
            // Gifts 1004 and 1007, and the local-drawable case, use the drawable's intrinsic size;
            // other remote gifts keep the SIZE square.
            if(entity.giftId == 1004 || entity.giftId == 1007){
                layoutParams = RelativeLayout.LayoutParams(mDrawableWidth[nextInt], mDrawableHeight[nextInt])
            }
        }else {
            layoutParams = RelativeLayout.LayoutParams(mDrawableWidth[nextInt], mDrawableHeight[nextInt])
        }

        //开始默认在顶部
        layoutParams.leftMargin = getStartPointX()
        // The top margin is minus the view's height, so every image starts just fully above the
        // top edge.
        if (entity != null) {
            if(entity.giftId == 1004 || entity.giftId == 1007){
                //这两种礼物按图片原始高度放在顶部之外
                layoutParams.topMargin = -mDrawableHeight[nextInt]
            }else {
                layoutParams.topMargin = -SIZE
            }
        }else {
            layoutParams.topMargin = -mDrawableHeight[nextInt]
        }
        this.addView(giftView, layoutParams)

        val bezierAnimator = getBezierValueAnimator(giftView, nextInt)
        bezierAnimator.setTarget(giftView)
        // The random delay from getAnimator is used in milliseconds.
        bezierAnimator.startDelay = delayedTime.toLong()
        return bezierAnimator
    }

    private fun initView() {
        mRandom = Random()
        for (react in getGiftPartDrawables()) {//将所有奖励图片装进List

            mDrawables.add(react)
            mDrawableWidth.add(react.intrinsicWidth)
            mDrawableHeight.add(react.intrinsicHeight)
        }
    }

    override fun getAnimator(): Animator {

        val animatorSet = AnimatorSet()
        val list = ArrayList<Animator>()
        for (i in 0 until getGiftPartNum()) {
            // Each part gets a delay in the range 0 to getStartAnimDelayed4Part() - 1, so that
            // value must be positive.
            list.add(getSinglePetalAnimation(mRandom.nextInt(getStartAnimDelayed4Part())))
        }
        // All animators start together, and only their random delays stagger when they appear.
        animatorSet.playTogether(list)
        return animatorSet
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size is kept for subclasses, which can use it when they compute path
        // points.
        mMeasuredWidth = measuredWidth
        mMeasuredHeight = measuredHeight
    }
}
