package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Sends giftNum of a gift to the anchor of the live room (live/sendGift.do).
 */
class SendGiftRequest(val liveUserId: String, val giftId: Int, val giftNum: Int) : BaseRequest()
