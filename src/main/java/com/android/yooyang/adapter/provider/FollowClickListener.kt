/*
 * Follows a hot-live streamer when the follow button is tapped. It ignores beans already followed,
 * logs an analytics event and asks AttentionManager to follow. Its callback stores the result in
 * item.isFollow and, on success, shows the followed image.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.R
import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.util.AttentionManager
import com.android.yooyang.util.UiUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.layout_item_todayhot.view.*

class FollowClickListener(private val bean: LVBBean.TodayHotLiveBean, private val holder: TodayHotLiveProvider.TodayHotLiveViewHolder, private val item: LVBBean.TodayHotLiveBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (bean.isFollow == 1) return
        MobclickAgent.onEvent(UiUtils.getAppContext(), "live_recommend_card_attend_num")
        // A null item.userId throws here.
        AttentionManager.setAttention(holder.itemView.context, item.userId!!, item.isFollow != 1, { isSuccess ->
            if (isSuccess) {
                item.isFollow = 1
                holder.itemView.iv_today_hot_attend.setImageResource(R.drawable.today_hot_attend_ok)
            } else
                item.isFollow = 0
        })
    }
}
