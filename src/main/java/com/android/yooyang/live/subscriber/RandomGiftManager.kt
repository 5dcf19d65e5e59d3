/*
 * Keeps the ids of playing gifts in one set, with each call locked on the object; starting an id
 * twice stores it once, so one finish clears it.
 */
package com.android.yooyang.live.subscriber

/**
 * 抽奖礼物的发放状态：一个抽奖礼物从送出到分发结束之间处于“发放中”，此时不能再次送出。
 */
object RandomGiftManager {

    private val playingGiftIds = HashSet<Int>()

    @Synchronized
    fun startPlaying(giftId: Int) {
        playingGiftIds.add(giftId)
    }

    @Synchronized
    fun finishPlaying(giftId: Int) {
        playingGiftIds.remove(giftId)
    }

    @Synchronized
    fun checkPlaying(giftId: Int): Boolean = playingGiftIds.contains(giftId)
}
