/*
 * Click listener that asks CustomQrScanActivity to start picking a cover picture via
 * startPickCoverPic.
 */
package com.android.yooyang.activity

import android.view.View

internal class CustomQrScanCoverClickListener(private val activity: CustomQrScanActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startPickCoverPic()
    }
}
