/*
 * Logs an analytics event through MobclickAgent on each click, then asks MineAdvancedActivity to
 * open its social list.
 */
package com.android.yooyang.activity

import android.view.View

import com.umeng.analytics.MobclickAgent

internal class FansClickListener(private val activity: MineAdvancedActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        MobclickAgent.onEvent(activity, "个人中心-粉丝点击量")
        activity.startSociallistActivity(2)
    }
}
