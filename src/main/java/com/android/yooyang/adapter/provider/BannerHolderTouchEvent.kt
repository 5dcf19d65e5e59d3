package com.android.yooyang.adapter.provider

import android.view.MotionEvent
import com.android.yooyang.view.BannerView

// Pauses the auto scroll while the banner is pressed and resumes it on release
class BannerHolderTouchEvent(private val holder: LiveEssanViewProvider.ViewHolder) : BannerView.BannerTouchEvent{
	override fun invoke(ev: MotionEvent) {
		if (ev.action == MotionEvent.ACTION_DOWN) {
			holder.autoSubject?.unsubscribe()
			// Clearing the field lets the UP branch know the timer was stopped by a press.
			holder.autoSubject = null
		} else if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && holder.autoSubject == null){
			// Restarts only after a DOWN; a lone UP keeps the existing timer.
			holder.registerAutoCicle()
		}
	}
}
