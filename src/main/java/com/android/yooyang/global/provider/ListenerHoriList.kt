/*
 * Pairs a list of entries with an item height that defaults to 100.
 */
package com.android.yooyang.global.provider

import com.android.yooyang.domain.newcard.CommunityInfo

data class ListenerHoriList (val banners: List<CommunityInfo.AttendChatTutorListBean>, val itemHeight: Int = 100){


}
