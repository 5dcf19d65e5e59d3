/*
 * Response model extending BaseResponse with two Int amounts, guardDobi and auctionDobi, plus id,
 * name and head strings for both users and buyTime.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class GetGuardValueInfo (
    val guardDobi: Int,
    val auctionDobi: Int,
    val liveUserId: String,
    val liveUserName: String,
    val liveUserHead: String,
    val buyTime: String,
    val guardUserId : String,
    val guardUserHead : String,
    val guardUserName : String
):BaseResponse()
