package com.android.yooyang.adapter.provider

import android.view.MotionEvent
import com.android.yooyang.view.BannerView

// Pauses the auto scroll while the banner is pressed and resumes it on release
class LiveEssanHolderTouchEvent(private val holder: LiveEssanProvider.LiveEssanViewHolder) : BannerView.BannerTouchEvent {
    override fun invoke(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Nulling after unsubscribe lets the UP branch tell that a press stopped the timer.
            holder.autoSubject?.unsubscribe()
            holder.autoSubject = null
        } else if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && holder.autoSubject == null){
            // Reached only after a DOWN cleared the timer; an UP alone leaves the running timer
            // untouched.
            holder.registerAutoCicle()
        }
    }
}
