package com.android.yooyang.global.provider

import android.view.View

/**
 * Runs start when a banner row's view is attached and stop when it is detached, so a row that
 * leaves the screen keeps no auto-scroll timer running and gets it back when it returns.
 */
class AutoScrollAttachListener(private val start: () -> Unit, private val stop: () -> Unit) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = start()

    override fun onViewDetachedFromWindow(v: View) = stop()
}
