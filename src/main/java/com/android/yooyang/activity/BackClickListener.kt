package com.android.yooyang.activity

import android.view.View

/**
 * 返回按钮点击监听
 */

internal class BackClickListener(private val activity: DynmicAdvancedActivity) : View.OnClickListener {
    /**
     * Any click behaves like the system back key for this activity.
     */
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
