package com.android.yooyang.lvb.model

import com.android.yooyang.domain.newcard.CommunityInfo

/**
 * The row of featured (essence) lives in the live list, shown as a pager.
 */
data class LiveEssanList(val vipLiveUserList: List<CommunityInfo.VipLiveListBean>)
