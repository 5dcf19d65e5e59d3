/*
 * Animation listener for a rank view. When the animation ends, it clears the view's tag and plays
 * the zoom-in animation with the holder's current bean. It also toggles rank mode, but only when
 * the view is rl_rank.
 */
package com.android.yooyang.lvb.list.provider

import android.animation.Animator
import android.view.View
import com.android.yooyang.R

class ViewAnimationEndListener(private val holder: LiveDayOrMonthRankProvider.ViewHolder, private val view: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) { }

    override fun onAnimationEnd(animator: Animator) {
        view.tag = null
        // currentBean must be set by the time the animation ends, or the non-null assertion
        // throws.
        val bean = holder.currentBean!!
        holder.playZoomInAnimation(view,bean)
        if (view.id == R.id.rl_rank) {
            holder.toggleRankMode()
        }
    }

    override fun onAnimationCancel(animator: Animator) { }

    override fun onAnimationStart(animator: Animator) { }
}
