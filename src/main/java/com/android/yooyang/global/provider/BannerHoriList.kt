/*
 * Input for the horizontal banner row: banners plus a default item height of 100.
 */
package com.android.yooyang.global.provider

import android.view.ViewGroup
import com.android.yooyang.domain.BannerInfo

data class BannerHoriList(
    val banners: List<BannerInfo>,
    val itemHeight: Int = 100,
    val parent: ViewGroup? = null
)
