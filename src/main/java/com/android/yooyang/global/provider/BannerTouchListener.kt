/*
 * Pauses banner auto-scroll while a finger is down: a down event unsubscribes and clears the
 * holder's autoSubject, and an up or cancel restarts it through registerAutoCicle only when none
 * is held, so repeated releases don't stack.
 */
package com.android.yooyang.global.provider

import android.view.MotionEvent
import com.android.yooyang.view.BannerView

class BannerTouchListener(private val viewHolder: BannerViewProvider.BannerViewHolder) : BannerView.BannerTouchEvent {
    override operator fun invoke(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            viewHolder.autoSubject?.unsubscribe()
            viewHolder.autoSubject = null
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            if (viewHolder.autoSubject == null) viewHolder.registerAutoCicle()
        }
    }
}
