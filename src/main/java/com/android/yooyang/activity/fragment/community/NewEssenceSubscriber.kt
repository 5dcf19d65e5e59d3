/*
 * Rx subscriber for NewSocials. On result 0 it rebuilds NewEssenceFragement's items as a banner
 * list followed by a horizontal banner strip, then refreshes the adapter. Completion and errors
 * both close the progress indicator.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.domain.social.NewSocials
import com.android.yooyang.global.provider.BannerHoriList
import com.android.yooyang.global.provider.BannerList
import com.android.yooyang.util.DeviceUtils
import rx.Subscriber

class NewEssenceSubscriber internal constructor(
  private val fragment: NewEssenceFragement
) : Subscriber<NewSocials>() {
    override fun onCompleted() {
        fragment.clossProgress()
    }

    override fun onError(e: Throwable?) {
        e?.printStackTrace()
        fragment.clossProgress()
    }

    override fun onNext(t: NewSocials) {
        // Any other result leaves items and the adapter unchanged.
        if (t.result == 0) {
            // Clearing first makes each successful emission replace the list rather than append to
            // it.
            fragment.items.clear()
            // Example: with a 1080 screen width and 96 for 32dp, (1080 − 96) × 0.29154518 ≈ 286.9,
            // which is then converted again and increased by 10.
            val f = (DeviceUtils.getScreenWidth(fragment.context) - DeviceUtils.dpToPx(
              fragment.context,
              32
            )) * 0.29154518F
            fragment.items.add(
              BannerList(
                BannerInfo.paserBannerInfos(
                  t.bannerList
                ), DeviceUtils.dpToPxFloat(fragment.context, f) + 10, fragment.pageListener
              )
            )
            fragment.items.add(
              BannerHoriList(
                BannerInfo.paserBannerInfos(
                  t.scrollBannerList
                ), 100, fragment.ptrFrame
              )
            )
            fragment.adapter?.notifyDataSetChanged()
        }
    }

}
