/*
 * Counts a click on MineAdvancedActivity's profile entry as a MobclickAgent analytics event, then
 * starts ProfileAdvancedActivity through Anko's startActivity.
 */
package com.android.yooyang.activity

import android.view.View
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.startActivity

internal class MineProfileClickListener : View.OnClickListener{

    private val activity: MineAdvancedActivity

    constructor(activity: MineAdvancedActivity){
        this.activity = activity
    }

    override fun onClick(view: View?) {
        MobclickAgent.onEvent(activity, "个人中心-主页点击量")
        activity.startActivity<ProfileAdvancedActivity>()
    }
}
