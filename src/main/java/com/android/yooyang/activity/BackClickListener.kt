/*
 * Sends a click on the bound view to the activity's onBackPressed, as a back key press would.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.view.View

/**
 * 返回按钮点击监听
 */

internal class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
