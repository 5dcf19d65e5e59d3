/*
 * On each click, logs an analytics event under a fixed name, then opens the QR scan screen through
 * Anko's startActivity.
 */
package com.android.yooyang.activity

import android.view.View
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.startActivity

internal class QrInviteClickListener(var activity:MineAdvancedActivity) :View.OnClickListener{

    override fun onClick(v: View) {
        MobclickAgent.onEvent(activity, "个人中心-二维码邀请点击量")
        activity.startActivity<MineQrScanActivity>()
    }
}
