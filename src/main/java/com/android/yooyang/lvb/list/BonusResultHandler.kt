/*
 * Applies a bonus-check response to the fragment's red-packet and treasure listeners, but only
 * when result is 0; any other result leaves them untouched. Each flag counts as shown only when it
 * converts to exactly 1.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.live.net.CheckBonusResultInfo
import com.android.yooyang.util.Logger2

import rx.functions.Action1

internal class BonusResultHandler<T>(private val fragment: LiveFindTypeListFragment) : Action1<CheckBonusResultInfo> {
    override fun call(t: CheckBonusResultInfo) {
        if (t.result == 0) {
            // A null isExist or isExistTreasure is logged as "null" before the listeners are
            // updated.
            Logger2.d("checkIsExistBonus successful! isExist:" + t.isExist)
            Logger2.d("checkIsExistBonus successful! isExistTreasure:" + t.isExistTreasure)
            // A null listener skips its call, and a null flag yields false. For example, a null
            // isExist gives null == 1, so showRedPacket(false).
            fragment.updateRedPacketListener?.showRedPacket(t.isExist?.toInt() == 1)
            fragment.updateTreasureListener?.showTreasure(t.isExistTreasure?.toInt() == 1)
            fragment.updateTreasureListener?.showTreasureRedIcon(t.isShowTreasureRedIcon?.toInt() == 1)
            fragment.updateTreasureListener?.showCollectionRedIcon(t.isShowTopicIcon?.toInt() == 1)
        }
    }
}
