package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

/**
 * The "you may be interested in" anchors of the live find list; the answer also stands as the
 * heading row (with its refresh text) above them.
 */
class InterestListInfo(val interestList: List<InterestLiverInfo>?) : BaseResponse()
