/*
 * On a click, first logs an analytics event under a fixed name, then opens the dynamics screen for
 * the user ID returned by the activity's static getUserId.
 */
package com.android.yooyang.activity

import android.view.View
import com.android.yooyang.util.ActivityNavigator
import com.umeng.analytics.MobclickAgent

internal class DynamicClickListener(var activity:MineAdvancedActivity) :View.OnClickListener {
    override fun onClick(v: View) {
        MobclickAgent.onEvent(activity, "个人中心-我的动态点击量")
        ActivityNavigator.startUserDynamic(activity, MineAdvancedActivity.getUserId())
    }
}
