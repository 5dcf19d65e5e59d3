/*
 * Handles a tap on a hot-live card's avatar by logging an analytics event, then opening the live
 * audience screen or the user's profile.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.util.UiUtils
import com.umeng.analytics.MobclickAgent

class CardClickListener(private val bean: LVBBean.TodayHotLiveBean, private val holder: TodayHotLiveProvider.TodayHotLiveViewHolder, private val item: LVBBean.TodayHotLiveBean) : View.OnClickListener {
    override fun onClick(v: View) {
        MobclickAgent.onEvent(UiUtils.getAppContext(), "live_recommend_card_click_num")
        // Only isLive == 1 counts as live; any other value opens the profile, and a null userId
        // there throws.
        if (bean.isLive == 1) {
            AudienceActivity2.start(holder.itemView.context, bean.userId)
        } else {
            holder.startProfileActivity(item.userId!!)
        }
    }
}
