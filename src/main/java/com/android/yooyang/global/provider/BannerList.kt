/*
 * Input for the paged banner carousel: banners, a default item height of 170, and an optional
 * page-change listener.
 */
package com.android.yooyang.global.provider

import android.support.v4.view.ViewPager
import com.android.yooyang.domain.BannerInfo

data class BannerList(
    val banners: List<BannerInfo>,
    val itemHeight: Int = 170,
    val pagerListener: ViewPager.OnPageChangeListener? = null
)
