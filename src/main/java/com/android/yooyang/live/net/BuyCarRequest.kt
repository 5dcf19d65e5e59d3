package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Buys (operateType 1) or renews (2) a car for a live room: the car, the price offer and discount type picked, and the anchor whose room it is bought in.
 */
class BuyCarRequest(val carId: String?, val operateType: Int, val priceType: Int, val discountType: Int, val liveUserId: String) : BaseRequest()
