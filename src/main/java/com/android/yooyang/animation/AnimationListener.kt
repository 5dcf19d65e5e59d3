/*
 * Callbacks that FrameAnimator invokes when its frame sequence starts and ends.
 */
package com.android.yooyang.animation

interface AnimationListener {
    fun onAnimationStart()
    fun onAnimationEnd()
}
