/*
 * Chains animations for a rank view: when the zoom-in animator ends, it clears the view's tag and
 * starts the holder's zoom-out through playZoomOutAnimationOf; the other callbacks do nothing.
 */
package com.android.yooyang.lvb.list.provider

import android.animation.Animator
import android.view.View
import com.android.yooyang.lvb.model.LVBBean

class ZoomInAnimationListener internal constructor(private val holder: LiveDayOrMonthRankProvider.ViewHolder, private val mView: View, private val bean: LVBBean) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled zoom-in still clears
        // the tag and starts the zoom-out.
        mView.tag = null
        LiveDayOrMonthRankProvider.ViewHolder.playZoomOutAnimationOf(holder, mView, bean)
    }

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
