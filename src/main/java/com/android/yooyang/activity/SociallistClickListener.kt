/*
 * Click handler that logs an analytics event for the like-list tap, then asks the activity to open
 * its social list with argument 4.
 */
package com.android.yooyang.activity

import android.view.View
import com.umeng.analytics.MobclickAgent

// 统计点击并打开喜欢列表
internal class SociallistClickListener(private val activity: MineAdvancedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, "个人中心-喜欢点击量")
        activity.startSociallistActivity(4)
    }
}
