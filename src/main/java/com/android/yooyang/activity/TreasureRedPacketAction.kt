/*
 * Handles the bonus check result: when result is 0, the treasure-chest red icon is shown if
 * isShowTreasureRedIcon is 1 and hidden otherwise, and the same visibility value is posted as
 * IntHolderOne through activity.instance.
 */
package com.android.yooyang.activity

import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.live.net.CheckBonusResultInfo
import com.android.yooyang.util.Logger2
import rx.functions.Action1

class TreasureRedPacketAction(private val activity: MineAdvancedActivity)
    : Action1<CheckBonusResultInfo?> {

    override fun call(info: CheckBonusResultInfo?) {
        // A null info or a non-zero result leaves both the icon and the stream untouched.
        if (info != null && info.result == 0) {
            Logger2.d("updataRedPacket isShowTreasureRedIcon:"+ info.isShowTreasureRedIcon)
            val isShowTreasureRedIcon = info.isShowTreasureRedIcon
            // Null or any value other than 1 hides the icon; 0 is View.VISIBLE and 8 is View.GONE.
            if (isShowTreasureRedIcon != null && isShowTreasureRedIcon == 1) {
                val treasureBoxRedPacketListView =
                        activity.findViewById<ImageView>(R.id.iv_treasure_chest_red_icon)
                treasureBoxRedPacketListView.visibility = 0
                activity.instance!!.post(MineAdvancedActivity.IntHolderOne(0))
            } else {
                val treasureBoxRedPacketListView =
                        activity.findViewById<ImageView>(R.id.iv_treasure_chest_red_icon)
                treasureBoxRedPacketListView.visibility = 8
                activity.instance!!.post(MineAdvancedActivity.IntHolderOne(8))
            }
            activity.instance!!.asObservable().publish()
        }
    }
}
