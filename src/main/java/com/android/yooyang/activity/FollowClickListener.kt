/*
 * On a tap, logs an analytics event and then opens the social list screen, passing 3.
 */
package com.android.yooyang.activity

import android.view.View

import com.umeng.analytics.MobclickAgent

internal class FollowClickListener( private val activity:MineAdvancedActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        MobclickAgent.onEvent(activity, "个人中心-关注点击量")
        activity.startSociallistActivity(3)
    }


}
