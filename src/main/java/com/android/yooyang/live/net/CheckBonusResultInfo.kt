package com.android.yooyang.live.net

import com.android.yooyang.live.model.ReusltInfo

/**
 * Which marks the live tab and the room show: a red packet to snatch (isExist), a treasure chest
 * (isExistTreasure), the red dot on the chest and on the collected topics. Each flag is 1 for yes
 * and null when the answer lacks it.
 */
class CheckBonusResultInfo : ReusltInfo() {
    var isExist: Int? = null
    var isExistTreasure: Int? = null
    var isShowTreasureRedIcon: Int? = null
    var isShowTopicIcon: Int? = null
}
