/*
 * Pauses a live banner's auto-scroll while the user touches it. ACTION_DOWN unsubscribes and
 * clears the holder's autoSubject, and ACTION_UP or ACTION_CANCEL restarts the cycle through
 * registerAutoCicle only when no subscription is left.
 */
package com.android.yooyang.global.provider

import android.view.MotionEvent
import com.android.yooyang.view.BannerView

class LiveBannerTouchListener constructor(private val holder: LiveBannerViewProvider.ViewHolder) : BannerView.BannerTouchEvent {

    override fun invoke(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            holder?.let {
                it.autoSubject?.unsubscribe()
            }
            holder?.autoSubject = null
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            holder?.let {
                if (holder?.autoSubject == null) {
                    holder.registerAutoCicle()
                }
            }
        }
    }

}
