/*
 * Click handler that records an analytics event, then opens the advanced profile screen without
 * asking for a result back.
 */
package com.android.yooyang.activity

import android.view.View

import com.umeng.analytics.MobclickAgent

import org.jetbrains.anko.startActivity

class OpenProfileListener(private val activity: MineAdvancedActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, "个人中心-主页点击量")
        activity.startActivity<ProfileAdvancedActivity>()
    }
}
