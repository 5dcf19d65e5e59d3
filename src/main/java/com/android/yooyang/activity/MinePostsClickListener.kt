/*
 * Click handler that records a Umeng analytics event and then opens DynmicAdvancedActivity through
 * Anko's startActivity.
 */
package com.android.yooyang.activity

import android.view.View
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.startActivity

class MinePostsClickListener(private val activity: MineAdvancedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, "个人中心-我的发布点击量")
        activity.startActivity<DynmicAdvancedActivity>()
    }
}
