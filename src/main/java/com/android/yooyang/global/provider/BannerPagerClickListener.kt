/*
 * On click, opens the adapter's banner at the index the shared IntRef holds at that moment, not at
 * construction time.
 */
package com.android.yooyang.global.provider

import android.view.View
import com.android.yooyang.util.BannerNavigator
import kotlin.jvm.internal.Ref

class BannerPagerClickListener(
    private val adapter: BannerPagerAdapter,
    private val index: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        BannerNavigator.openBanner(adapter.mContext, adapter.banners[index.element], "banner")
    }
}
