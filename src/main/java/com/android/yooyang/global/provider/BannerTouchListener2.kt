/*
 * Passes each touch event on the banner pager to the holder's handleTouch and returns its result.
 * A null event throws.
 */
package com.android.yooyang.global.provider

import android.view.MotionEvent
import android.view.View

class BannerTouchListener2(val holder: BannerViewProvider.BannerViewHolder): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return holder.handleTouch(event!!)
    }

}
