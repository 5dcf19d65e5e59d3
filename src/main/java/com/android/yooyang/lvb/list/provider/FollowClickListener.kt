/*
 * Click handler for a recommended liver's follow button. When the liver is not yet followed, it
 * logs an analytics event and asks AttentionManager to follow. The callback's result is written
 * back to the liver's isFollow and to the holder's button state.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.live.net.InterestLiverInfo
import com.android.yooyang.util.AttentionManager
import com.android.yooyang.util.UiUtils
import com.umeng.analytics.MobclickAgent

class FollowClickListener(private val holder: LiveRecommendViewProvider.ViewHolder,private val liver: InterestLiverInfo) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Livers with isFollow == 1 are ignored, so this listener only follows and never
        // unfollows. A null isFollow counts as not followed.
        if (liver.isFollow == null || liver.isFollow != 1) {
            MobclickAgent.onEvent(UiUtils.getAppContext(), "live_attend_interest_attend_num")
            // 去关注
            AttentionManager.setAttention(holder.getView().context, liver.userId!!,
                    liver.isFollow != 1) { success ->
                if (success) {
                    liver.isFollow = 1
                } else {
                    // A failed request sets isFollow to 0, so a liver whose value was null now
                    // reads as explicitly not followed.
                    liver.isFollow = 0
                }
                holder.setFollowState(liver.isFollow == 1)
            }
        }
    }

}
