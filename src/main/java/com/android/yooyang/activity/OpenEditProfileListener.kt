/*
 * Click handler that records an analytics event, then opens the info editor for a result under the
 * edit-info request code.
 */
package com.android.yooyang.activity

import android.view.View

import com.umeng.analytics.MobclickAgent

import org.jetbrains.anko.startActivityForResult

class OpenEditProfileListener(private val activity: MineAdvancedActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        MobclickAgent.onEvent(activity, "个人中心-编辑资料点击量")
        activity.startActivityForResult<UserInfoEditActivity>(MineAdvancedActivity.REQUEST_CODE_EDIT_INFO)
    }

}
