/*
 * Holds a bannerType string on a BaseRequest subclass, defaulting to "12" when omitted.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class GetTopicBannerRequest(bannerType:String="12"):BaseRequest() {
    val bannerType= bannerType
}
