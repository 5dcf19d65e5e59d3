/*
 * Runnable that makes the collect red-dot icon visible (0 is View.VISIBLE), then posts
 * IntHolderTwo(0) through activity.instance carrying the same value.
 */
package com.android.yooyang.activity

import android.widget.ImageView
import com.android.yooyang.R

class CollectRedIconRunnable(private val activity: MineAdvancedActivity) : Runnable {

    override fun run() {
        val collectRedPacketListView =
                activity.findViewById<ImageView>(R.id.iv_collect_red_icon)
        collectRedPacketListView.visibility = 0
        activity.instance!!.post(MineAdvancedActivity.IntHolderTwo(0))
    }
}
