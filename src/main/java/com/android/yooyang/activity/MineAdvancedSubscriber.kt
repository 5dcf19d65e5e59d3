/*
 * Subscriber on the activity's event stream that applies posted visibility values to the red-dot
 * icons: IntHolderOne drives the treasure-chest icon and IntHolderTwo drives the collect icon.
 */
package com.android.yooyang.activity

import android.widget.ImageView
import com.android.yooyang.R
import rx.Subscriber

class MineAdvancedSubscriber(private val activity: MineAdvancedActivity) : Subscriber<Any?>() {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(data: Any?) {
        // Null and values of any other type are ignored.
        if (data != null) {
            if (data is MineAdvancedActivity.IntHolderOne) {
                val treasureBoxRedPacketListView =
                        activity.findViewById<ImageView>(R.id.iv_treasure_chest_red_icon)
                // The value goes straight to setVisibility, so it must be View.VISIBLE (0),
                // INVISIBLE (4) or GONE (8).
                treasureBoxRedPacketListView.visibility = data.value
            } else if (data is MineAdvancedActivity.IntHolderTwo) {
                val collectRedPacketListView =
                        activity.findViewById<ImageView>(R.id.iv_collect_red_icon)
                collectRedPacketListView.visibility = data.value
            }
        }
    }
}
