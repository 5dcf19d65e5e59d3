/*
 * Click handler that records a Umeng analytics event and then launches CustomQrScanActivity
 * through ActivityLauncher.
 */
package com.android.yooyang.activity

import android.view.View
import com.android.yooyang.util.ActivityLauncher
import com.umeng.analytics.MobclickAgent

class MineScanClickListener(private val activity: MineAdvancedActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, "个人中心-扫一扫点击量")
        ActivityLauncher.startActivity(
                activity,
                CustomQrScanActivity::class.java)
    }
}
