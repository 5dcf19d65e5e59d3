/*
 * Response extending BaseResponse that carries a list of BannerListBean entries as liveBannerList.
 */
package com.android.yooyang.live.net

import com.android.yooyang.domain.BannerListBean
import com.android.yooyang.response.BaseResponse

class TopicBannerListInfo(val liveBannerList: List<BannerListBean>) : BaseResponse() {
}
