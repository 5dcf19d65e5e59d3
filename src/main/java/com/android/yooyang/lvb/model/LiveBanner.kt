package com.android.yooyang.lvb.model

import android.support.v4.view.ViewPager
import com.android.yooyang.domain.BannerInfo

/**
 * The banner row at the top of the live list: like global.provider.BannerList, but its own item
 * type there and with its height in (fractional) dp, 103 by default.
 */
data class LiveBanner(
    val banners: List<BannerInfo>,
    val itemHeight: Float = 103F,
    val pagerListener: ViewPager.OnPageChangeListener? = null
)
