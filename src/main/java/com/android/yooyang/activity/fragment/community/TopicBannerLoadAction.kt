/*
 * Rx success step for the banner request: it ends the refresh, appends the parsed banners without
 * clearing the old ones, and redraws the banner adapter if there is one.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.live.net.TopicBannerListInfo
import rx.functions.Action1

private class TopicBannerLoadAction<T>(private val fragment: CommunityTopicFragment) : Action1<TopicBannerListInfo> {

    override fun call(it: TopicBannerListInfo) {
        fragment.refreshEnd.invoke()
        fragment.banners.addAll(BannerInfo.paserBannerInfos(it.liveBannerList))
        fragment.bannerAdapter?.notifyDataSetChanged()
    }
}
