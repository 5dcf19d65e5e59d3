/*
 * addQueue enqueues an item and starts showNext when nothing is running. showNext takes the next
 * item, fills the shared text view and slides the whole container across. Its end listener calls
 * showNext again, so one chain of animations drains the queue; then running is cleared and the
 * container is hidden. The text view is resolved once, when the first banner is shown.
 */
package com.android.yooyang.live.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import java.util.LinkedList

/**
 * Runs banners one after another across a container: each queued item becomes a line of text
 * that enters at the right edge and leaves at the left. Items arriving while one runs wait in
 * the queue. Subclasses say how an item reads and what a tap on it does.
 */
abstract class BannerQueueAnimator<T>(val container: View, val liveUserId: String?) {

    private val queue = LinkedList<T>()
    /**
     * True from the first showNext until the queue runs dry, so items added meanwhile wait instead
     * of starting a second animation.
     */
    private var running = false
    private val textView: TextView by lazy { findOrCreateText() }

    protected abstract fun textOf(item: T): CharSequence

    protected open fun onBannerClick(item: T) {
    }

    /**
     * The time for one crossing; subclasses can override it.
     */
    protected open val durationMs: Long = 6000

    fun addQueue(item: T) {
        queue.add(item)
        if (!running) {
            showNext()
        }
    }

    private fun showNext() {
        val item = queue.poll()
        // An empty queue ends the run, and so does a null item when T is nullable.
        if (item == null) {
            running = false
            container.visibility = View.INVISIBLE
            return
        }
        running = true
        container.visibility = View.VISIBLE
        textView.text = textOf(item)
        textView.setOnClickListener { onBannerClick(item) }
        // Unspecified measure specs give the text's full one-line width, so it can slide
        // completely off the left edge.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val parentWidth = (container.parent as? View)?.width ?: container.width
        // Takes the larger of the parent width and the screen width, so the banner starts
        // offscreen even before layout. For example, a 1080 px screen and 400 px of text slide
        // from 1080 to -400 in 6000 ms.
        val width = Math.max(parentWidth, container.resources.displayMetrics.widthPixels)
        val animator = ObjectAnimator.ofFloat(container, View.TRANSLATION_X, width.toFloat(), -textView.measuredWidth.toFloat())
        animator.interpolator = LinearInterpolator()
        animator.duration = durationMs
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showNext()
            }
        })
        animator.start()
    }

    /**
     * Uses the container if it is a TextView, otherwise its first TextView child, otherwise adds a
     * styled one; any other view type throws when the first banner is shown.
     */
    private fun findOrCreateText(): TextView {
        if (container is TextView) {
            return container
        }
        if (container is ViewGroup) {
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is TextView) {
                    return child
                }
            }
            val text = TextView(container.context)
            text.setTextColor(Color.WHITE)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            text.setSingleLine(true)
            text.ellipsize = TextUtils.TruncateAt.END
            text.gravity = Gravity.CENTER_VERTICAL
            val pad = (container.resources.displayMetrics.density * 10).toInt()
            text.setPadding(pad, pad / 2, pad, pad / 2)
            text.setShadowLayer(2f, 1f, 1f, Color.BLACK)
            container.addView(text, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return text
        }
        throw IllegalArgumentException("banner container must be a TextView or a ViewGroup")
    }
}
